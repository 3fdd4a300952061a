package com.SoltaLix.videopenamelikhe.Ffmpeg;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class DaggerDependencyModule$$ModuleAdapter extends ModuleAdapter<DaggerDependencyModule> {
    // The members key of every class the module lists in injects.
    private static final String[] INJECTS = {"members/com.SoltaLix.videopenamelikhe.ViewVideo"};
    private static final Class<?>[] STATIC_INJECTIONS = {};
    private static final Class<?>[] INCLUDES = {};

    public DaggerDependencyModule$$ModuleAdapter() {
        // Not an overriding module; complete, and not a library.
        super(DaggerDependencyModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
    }

    public void getBindings(BindingsGroup bindings, DaggerDependencyModule module) {
        // The key is FFmpeg's fully qualified class name, as ViewVideo$$InjectAdapter requests it.
        bindings.contributeProvidesBinding("com.github.hiteshsondhi88.libffmpeg.FFmpeg", new ProvideFFmpegProvidesAdapter(module));
    }

    public static final class ProvideFFmpegProvidesAdapter extends ProvidesBinding<FFmpeg> implements Provider<FFmpeg> {
        private final DaggerDependencyModule module;

        public ProvideFFmpegProvidesAdapter(DaggerDependencyModule module) {
            // IS_SINGLETON matches the @Singleton on provideFFmpeg.
            super("com.github.hiteshsondhi88.libffmpeg.FFmpeg", IS_SINGLETON, "com.SoltaLix.videopenamelikhe.Ffmpeg.DaggerDependencyModule", "provideFFmpeg");
            this.module = module;
            setLibrary(false);
        }

        public FFmpeg get() {
            return module.provideFFmpeg();
        }
    }
}
