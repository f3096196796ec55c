/* Stand-in for RongCloud's short-video plugin (see io.rong.imkit.plugin.SimplePlugin). */
package io.rong.sight;

import io.rong.imkit.plugin.SimplePlugin;

public class SightPlugin extends SimplePlugin {
    public SightPlugin() {
        super("小视频", 0xFF43A047);
    }
}
