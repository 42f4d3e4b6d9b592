/*
 * Lookup contract for a scope of members. Functions, variables and classifiers each have a method
 * that lists their names and a method that resolves one Name; the function and variable lookups
 * also take a LookupSite.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.jvm.functions.Function1;

interface MemberScope {

   Set getFunctionNames();


   Collection getContributedFunctions(Name name, LookupSite location);


   Set getVariableNames();


   Collection getContributedVariables(Name name, LookupSite location);


   ShareableSource getContributedClassifier(Name name);


   Set getClassifierNames();


   void recordLookup(ArrayList result, DescriptorKindFilter kindFilter, Function1 nameFilter);
}
