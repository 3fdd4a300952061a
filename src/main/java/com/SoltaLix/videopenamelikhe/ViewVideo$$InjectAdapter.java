/*
 * Dagger binding for ViewVideo. attach asks the linker for the FFmpeg binding. get builds a
 * ViewVideo through its no-argument constructor and calls injectMembers, which copies that
 * binding's instance into the ffmpeg field, so attach must run before either.
 */
package com.SoltaLix.videopenamelikhe;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ViewVideo$$InjectAdapter extends Binding<ViewVideo> implements Provider<ViewVideo>, MembersInjector<ViewVideo> {
    private Binding<FFmpeg> ffmpeg;

    public ViewVideo$$InjectAdapter() {
        super("com.SoltaLix.videopenamelikhe.ViewVideo", "members/com.SoltaLix.videopenamelikhe.ViewVideo", false, ViewVideo.class);
    }

    public void attach(Linker linker) {
        this.ffmpeg = (Binding<FFmpeg>) linker.requestBinding("com.github.hiteshsondhi88.libffmpeg.FFmpeg", ViewVideo.class, getClass().getClassLoader());
    }

    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // FFmpeg is reported only as a members-injection dependency, since construction itself
        // needs nothing.
        injectMembersBindings.add(this.ffmpeg);
    }

    public ViewVideo get() {
        ViewVideo result = new ViewVideo();
        injectMembers(result);
        return result;
    }

    public void injectMembers(ViewVideo object) {
        object.ffmpeg = this.ffmpeg.get();
    }
}
