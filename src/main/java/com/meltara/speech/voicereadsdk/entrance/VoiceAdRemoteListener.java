package com.meltara.speech.voicereadsdk.entrance;

/**
 * The listener of a host in another process; the SDK calls it by the names of VoiceAdListener.
 */
public interface VoiceAdRemoteListener extends VoiceAdListener {
}
