// Stand-in for the TopOn (AnyThink) ad SDK's ad error: carries nothing.
package com.anythink.core.api;

public class AdError {
}
