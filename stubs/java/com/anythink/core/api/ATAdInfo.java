// Stand-in for the TopOn (AnyThink) ad SDK's ad info: carries nothing.
package com.anythink.core.api;

public class ATAdInfo {
}
