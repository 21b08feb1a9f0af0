// Stands in for what Glide's annotation processor (not run by this Maven build) writes for the app's
// @GlideModule: the class Glide looks up by name to find the app's module, here handing every call
// on to com.syrano.utils.image.SyranoXGlideModule.
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syrano.utils.image.SyranoXGlideModule;

import java.util.Collections;
import java.util.Set;

@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final SyranoXGlideModule appGlideModule = new SyranoXGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
