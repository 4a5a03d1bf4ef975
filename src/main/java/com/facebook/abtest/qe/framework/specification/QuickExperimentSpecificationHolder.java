/*
 * The controller and the list screen walk every holder's set of specifications.
 */
package com.facebook.abtest.qe.framework.specification;

import java.util.Set;

/**
 * The experiments a part of the app runs; each module adds its holder to the set of holders.
 */
public interface QuickExperimentSpecificationHolder {
  Set<QuickExperimentSpecification> getSpecifications();
}
