/* Stand-in for RongCloud's short-video bubble template (see IContainerItemProvider.MessageProvider). */
package io.rong.imkit.widget.provider;

import io.rong.message.SightMessage;

public class SightMessageItemProvider extends IContainerItemProvider.MessageProvider<SightMessage> {
}
