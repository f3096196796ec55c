/* Stand-in for RongCloud IMKit's location plugin with live sharing (see SimplePlugin). */
package io.rong.imkit.plugin;

public class CombineLocationPlugin extends DefaultLocationPlugin {
}
