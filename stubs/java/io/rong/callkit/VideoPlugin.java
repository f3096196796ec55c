/* Stand-in for RongCloud's video call plugin (see io.rong.imkit.RongExtension); not available here. */
package io.rong.callkit;

import io.rong.imkit.plugin.SimplePlugin;

public class VideoPlugin extends SimplePlugin {
    public VideoPlugin() {
        super("视频通话", 0xFFD81B60);
    }
}
