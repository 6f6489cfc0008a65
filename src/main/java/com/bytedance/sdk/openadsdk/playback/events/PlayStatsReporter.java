/*
 * Reports playback statistics through a Bridge. Each method packs its arguments, in parameter
 * order, into a BridgeParams created with a matching slot count. It then issues one bridge call
 * with its own operation code, from 221101 to 221106, and a Void result. The bridge is the only
 * state kept, and the shown methods do not check one another's calls or require any order.
 */
package com.bytedance.sdk.openadsdk.playback.events;

import params.BridgeParams;

import com.bykv.vk.openvk.api.proto.Bridge;

public class PlayStatsReporter {
	private final Bridge bridge;

	public PlayStatsReporter(Bridge bridge) {
		// Falls back to the default bridge when none is given
		this.bridge = bridge == null ? BridgeParams.DEFAULT_BRIDGE : bridge;
	}

	public void reportError(long time, long progress, String errorCode, String errorMsg) {
		BridgeParams bridgeParams = BridgeParams.create(4);
		bridgeParams.putLong(0, time);
		bridgeParams.putLong(1, progress);
		bridgeParams.putString(2, errorCode);
		bridgeParams.putString(3, errorMsg);
		bridge.call(221104, bridgeParams.build(), Void.class);
	}

	public void reportStart() {
		// No arguments are sent, but an empty parameter set of size zero is still built and passed
		// to the bridge.
		BridgeParams bridgeParams = BridgeParams.create(0);
		bridge.call(221101, bridgeParams.build(), Void.class);
	}

	public void reportProgress(long time, long progress, String shouldCache, String callEndWithError) {
		BridgeParams bridgeParams = BridgeParams.create(4);
		bridgeParams.putLong(0, time);
		bridgeParams.putLong(1, progress);
		bridgeParams.putString(2, shouldCache);
		bridgeParams.putString(3, callEndWithError);
		bridge.call(221102, bridgeParams.build(), Void.class);
	}

	public void reportFailure(long time, String failureCause, String failureMsg) {
		BridgeParams bridgeParams = BridgeParams.create(3);
		bridgeParams.putLong(0, time);
		bridgeParams.putString(1, failureCause);
		bridgeParams.putString(2, failureMsg);
		bridge.call(221105, bridgeParams.build(), Void.class);
	}

	/**
	 * Only the two string values are sent, at slots 0 and 1, with no time or position.
	 */
	public void reportCustom(String shouldCache, String callEndWithError) {
		BridgeParams bridgeParams = BridgeParams.create(2);
		bridgeParams.putString(0, shouldCache);
		bridgeParams.putString(1, callEndWithError);
		bridge.call(221106, bridgeParams.build(), Void.class);
	}

	/**
	 * Unlike reportProgress, slots 0 and 1 here carry the current and seek-to positions rather
	 * than a time and progress.
	 */
	public void reportEnd(long currentPosition, long seekToPosition, String shouldCache, String callEndWithError) {
		BridgeParams bridgeParams = BridgeParams.create(4);
		bridgeParams.putLong(0, currentPosition);
		bridgeParams.putLong(1, seekToPosition);
		bridgeParams.putString(2, shouldCache);
		bridgeParams.putString(3, callEndWithError);
		bridge.call(221103, bridgeParams.build(), Void.class);
	}
}
