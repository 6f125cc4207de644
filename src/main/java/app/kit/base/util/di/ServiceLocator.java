package app.kit.base.util.di;

import app.push.core.PushPreferences;

public class ServiceLocator {

    public static PushPreferences deviceInfo;
}
