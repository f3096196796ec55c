/* Stand-in for RongCloud IMKit's emoji tab (see io.rong.imkit.RongExtension); the stand-in input bar has none. */
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
