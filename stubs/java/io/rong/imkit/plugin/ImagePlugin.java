/* Stand-in for RongCloud IMKit's image plugin (see SimplePlugin). */
package io.rong.imkit.plugin;

public class ImagePlugin extends SimplePlugin {
    public ImagePlugin() {
        super("图片", 0xFF1E88E5);
    }
}
