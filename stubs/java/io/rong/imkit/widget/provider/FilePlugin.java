/* Stand-in for RongCloud's file plugin (see io.rong.imkit.RongExtension); not available here. */
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.SimplePlugin;

public class FilePlugin extends SimplePlugin {
    public FilePlugin() {
        super("文件", 0xFF546E7A);
    }
}
