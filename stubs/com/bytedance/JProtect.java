// Stand-in for the mediation SDK's code-protection marker: the real build tool obfuscates the
// methods it marks; here it marks them only.
package com.bytedance;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface JProtect {
}
