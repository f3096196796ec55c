/* Stand-in for RongCloud IMKit's location plugin (see SimplePlugin). */
package io.rong.imkit.plugin;

public class DefaultLocationPlugin extends SimplePlugin {
    public DefaultLocationPlugin() {
        super("位置", 0xFFFB8C00);
    }
}
