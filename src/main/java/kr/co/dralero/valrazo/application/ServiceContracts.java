/*
 * Empty abstract type that gathers several Hilt entry points into one type.
 */
package kr.co.dralero.valrazo.application;

/**
 * It has no members of its own, so everything it carries comes from the listed interfaces.
 */
public abstract class ServiceContracts implements dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, SearchResultViewModel, hb.l_2, mj.a_2 {
}
