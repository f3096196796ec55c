/* Stand-in for RongCloud IMKit's conversation template tag (see io.rong.imkit.RongIM.registerConversationTemplate). */
package io.rong.imkit.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConversationProviderTag {
    String conversationType();

    int portraitPosition() default 1;
}
