package com.bumptech.glide.request.transition;

/** Stand-in for Glide's Transition: the stand-in animates nothing and passes null. */
public interface Transition<R> {
}
