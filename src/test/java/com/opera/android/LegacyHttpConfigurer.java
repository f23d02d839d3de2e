package com.opera.android;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Robolectric's class loading, as the tests and the start runner use it (a plugin, named in
 * META-INF/services): the sandbox takes a class from the platform jar first, and that jar still
 * carries a few classes of the platform's legacy org.apache.http (SSLSocketFactory among them),
 * which do not fit the served httpclient that the code is built on. The package is left to the
 * class path, so that one version of it serves the code.
 */
public class LegacyHttpConfigurer extends AndroidConfigurer {
    public LegacyHttpConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("org.apache.http.");
    }
}
