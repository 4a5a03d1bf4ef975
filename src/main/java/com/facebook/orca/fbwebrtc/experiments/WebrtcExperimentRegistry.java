package com.facebook.orca.fbwebrtc.experiments;

import com.facebook.abtest.qe.bootstrap.spec.QuickExperimentSpecification;
import com.facebook.abtest.qe.bootstrap.spec.QuickExperimentSpecificationHolder;
import com.google.common.a.fz;

import java.util.Set;

import javax.inject.Inject;

/**
 * Declares a single enabled experiment, "android_webrtc". Its configs are produced by
 * WebrtcExperimentProvider.createConfig as WebrtcExperimentConfig.
 */
public class WebrtcExperimentRegistry implements QuickExperimentSpecificationHolder {
    private final Set<QuickExperimentSpecification> specifications;

    @Inject
    public WebrtcExperimentRegistry() {
        // Built once per registry, so every getSpecifications call returns the same set.
        this.specifications = fz.d(QuickExperimentSpecification.newBuilder().setName("android_webrtc").setEnabled().setConfigFactoryClass(WebrtcExperimentProvider.class).build());
    }

    @Override
    public final Set<QuickExperimentSpecification> getSpecifications() {
        return this.specifications;
    }
}
