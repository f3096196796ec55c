/* Stand-in for RongCloud's message-type annotation (see RongIMClient): the type's object name. */
package io.rong.imlib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MessageTag {
    String value();
}
