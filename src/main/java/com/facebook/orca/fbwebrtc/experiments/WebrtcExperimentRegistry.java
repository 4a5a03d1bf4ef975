/*
 * Supplies the experiment framework with an immutable set of exactly one specification. That
 * specification names the experiment, marks it enabled and points the framework at
 * WebrtcExperimentProvider as its parser.
 */
package com.facebook.orca.fbwebrtc.experiments;

import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecification;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.inject.Inject;

/**
 * Declares a single enabled experiment, "android_webrtc". Its configs are produced by
 * WebrtcExperimentProvider.parse as WebrtcExperimentConfig.
 */
public class WebrtcExperimentRegistry implements QuickExperimentSpecificationHolder {
    private final Set<QuickExperimentSpecification> specifications;

    @Inject
    public WebrtcExperimentRegistry() {
        // Built once per registry, so getSpecifications returns the same unmodifiable set on every
        // call.
        this.specifications = ImmutableSet.of(QuickExperimentSpecification.newBuilder().setName("android_webrtc").setEnabled().setParserClass(WebrtcExperimentProvider.class).build());
    }

    @Override
    public final Set<QuickExperimentSpecification> getSpecifications() {
        return this.specifications;
    }
}
