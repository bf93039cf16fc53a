/*
 * Declares the Dagger graph for the app, built from the presenter, application and common modules.
 * Each inject method is a members-injection entry point: calling it with an already created
 * activity, fragment, view or the Application fills that object's @Inject fields from the graph.
 * Because the object has to exist first, the caller runs inject itself before using any injected
 * field.
 */
package org.norvovio.live.neir.di.component

import dagger.Component
import javax.inject.Singleton
import org.norvovio.live.neir.Application
import org.norvovio.live.neir.activities.base.BaseActivity
import org.norvovio.live.neir.activities.base.adverse.AdverseEventActivity
import org.norvovio.live.neir.activities.base.child.ChildActivity
import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.activities.base.reports.ReportsDashboardActivity
import org.norvovio.live.neir.activities.base.woman.WomanActivity
import org.norvovio.live.neir.activities.home.HomeActivity
import org.norvovio.live.neir.activities.login.LoginActivity
import org.norvovio.live.neir.activities.savedforms.SavedFormsActivity
import org.norvovio.live.neir.activities.search.SearchActivity
import org.norvovio.live.neir.activities.stocks.SavedStocksActivity
import org.norvovio.live.neir.customviews.SavedStockFormView
import org.norvovio.live.neir.di.module.ApplicationModule
import org.norvovio.live.neir.di.module.CommonModule
import org.norvovio.live.neir.di.module.PresenterModule
import org.norvovio.live.neir.fragments.biodata.ChildBioDataFragment
import org.norvovio.live.neir.fragments.ccm.ColdChainMonitoringFragment
import org.norvovio.live.neir.fragments.hierarchy.HierarchyFragment
import org.norvovio.live.neir.fragments.province.ProvinceFragment
import org.norvovio.live.neir.fragments.reports.ChildrenDefaulterListFragment
import org.norvovio.live.neir.fragments.reports.ChildrenDueListFragment
import org.norvovio.live.neir.fragments.reports.WomenDefaulterListFragment
import org.norvovio.live.neir.fragments.reports.WomenDueListFragment
import org.norvovio.live.neir.fragments.sessiontype.EventTypeFragment
import org.norvovio.live.neir.fragments.settings.SettingsFragment
import org.norvovio.live.neir.fragments.stock.AddEditStockFragment

/**
 * Singleton-scoped bindings are cached per component instance, so they are shared only among
 * objects injected through the same AppComponent.
 */
@Singleton
@Component(
    modules =
    [PresenterModule::class, ApplicationModule::class, CommonModule::class]
)
interface AppComponent {
    fun inject(target: Application)
    fun inject(baseActivity: BaseActivity)
    fun inject(adverseActivity: AdverseEventActivity)
    fun inject(childActivity: ChildActivity)
    fun inject(formActivity: FormActivity)
    fun inject(dashboardReportActivity: ReportsDashboardActivity)
    fun inject(womanActivity: WomanActivity)
    fun inject(homeActivity: HomeActivity)
    fun inject(loginActivity: LoginActivity)
    fun inject(savedFormsActivity: SavedFormsActivity)
    fun inject(searchActivity: SearchActivity)
    fun inject(savedStocksActivity: SavedStocksActivity)
    /**
     * Like the activities and fragments listed here, this view receives nothing unless this method
     * is called on it.
     */
    fun inject(savedStockFormView: SavedStockFormView)
    fun inject(childBioDataFragment: ChildBioDataFragment)
    fun inject(coldChainMonitoringFragment: ColdChainMonitoringFragment)
    fun inject(hierarchyFragment: HierarchyFragment)
    fun inject(provinceFragment: ProvinceFragment)
    fun inject(listChildDefaulter: ChildrenDefaulterListFragment)
    fun inject(listChildDue: ChildrenDueListFragment)
    fun inject(listWomenDefaulter: WomenDefaulterListFragment)
    fun inject(listWomenDue: WomenDueListFragment)
    fun inject(eventypeFragment: EventTypeFragment)
    fun inject(settingsFragment: SettingsFragment)
    /**
     * A new injectable class needs its own overload here; without one, calling inject with that
     * type either fails to compile or falls to a supertype overload.
     */
    fun inject(addEditStockFragment: AddEditStockFragment)
}
