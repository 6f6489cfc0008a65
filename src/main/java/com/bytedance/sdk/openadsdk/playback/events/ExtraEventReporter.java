/*
 * Forwards an event id and its argument map over a Bridge as a single call with operation code
 * 100101, packing the two values into positional BridgeParams slots 0 and 1.
 */
package com.bytedance.sdk.openadsdk.playback.events;

import params.BridgeParams;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.util.Map;

public class ExtraEventReporter {
	private final Bridge bridge;

	public ExtraEventReporter(Bridge bridge) {
		// Falls back to the default bridge when none is given
		this.bridge = bridge == null ? BridgeParams.DEFAULT_BRIDGE : bridge;
	}

	public void sendEvent(int eventId, Map args) {
		BridgeParams bridgeParams = BridgeParams.create(2);
		bridgeParams.putInt(0, eventId);
		bridgeParams.putMap(1, args);
		// The result type is Void and nothing is returned, so this call is fire-and-forget for the
		// caller.
		bridge.call(100101, bridgeParams.build(), Void.class);
	}
}
