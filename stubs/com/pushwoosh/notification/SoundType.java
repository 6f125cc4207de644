// Stand-in for the push SDK's SoundType: when a push plays its sound.
package com.pushwoosh.notification;

public enum SoundType {
    DEFAULT_MODE, NO_SOUND, ALWAYS
}
