/*
 * Registers the experiment name "android_alarm_manager_fix" with AlarmFixExperimentFactory as its
 * parser, so the experiment framework knows how to parse its parameters.
 */
package com.facebook.common.alarm.experiment;

import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecification;
import com.facebook.abtest.qe.framework.specification.QuickExperimentSpecificationHolder;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

import javax.inject.Inject;

public class AlarmFixExperimentSpec implements QuickExperimentSpecificationHolder {
    /**
     * Built once per holder, and the same immutable set is returned on every call.
     */
    private final ImmutableSet<QuickExperimentSpecification> specifications = ImmutableSet.of(
            QuickExperimentSpecification.newBuilder().setName("android_alarm_manager_fix")
                    .setParserClass(AlarmFixExperimentFactory.class).build());

    @Override
    public final Set<QuickExperimentSpecification> getSpecifications() {
        return this.specifications;
    }

    @Inject
    public AlarmFixExperimentSpec() {
    }
}
