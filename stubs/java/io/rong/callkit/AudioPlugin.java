/* Stand-in for RongCloud's voice call plugin (see io.rong.imkit.RongExtension); not available here. */
package io.rong.callkit;

import io.rong.imkit.plugin.SimplePlugin;

public class AudioPlugin extends SimplePlugin {
    public AudioPlugin() {
        super("语音通话", 0xFF8E24AA);
    }
}
