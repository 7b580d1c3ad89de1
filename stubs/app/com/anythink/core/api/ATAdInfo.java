// Stand-in for the TopOn (AnyThink) ad SDK: what a callback tells of the ad.
package com.anythink.core.api;

public class ATAdInfo {
}
