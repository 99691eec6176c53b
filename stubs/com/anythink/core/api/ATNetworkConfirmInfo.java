package com.anythink.core.api;

/** Stand-in for the TopOn (AnyThink) ad SDK: what a network hands over when a download asks for confirmation. */
public abstract class ATNetworkConfirmInfo {
}
