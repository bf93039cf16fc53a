/*
 * Dagger module that binds each screen's Contract.Presenter interface to its concrete
 * implementation by calling a no-argument constructor. None of the providers carries a scope
 * annotation, so every injection point receives a new presenter instance and no two consumers
 * share presenter state. Because the implementations are built without arguments, these providers
 * pass no dependencies into them.
 */
package org.norvovio.live.neir.di.module

import dagger.Module
import dagger.Provides

import org.norvovio.live.neir.activities.base.adverse.AdverseEventContract
import org.norvovio.live.neir.activities.base.adverse.AdversePresenterImpl
import org.norvovio.live.neir.activities.base.child.ChildContract
import org.norvovio.live.neir.activities.base.child.ChildPresenterImpl
import org.norvovio.live.neir.activities.base.form.FormContract
import org.norvovio.live.neir.activities.base.form.FormPresenterImpl
import org.norvovio.live.neir.activities.base.reports.ListReportContract
import org.norvovio.live.neir.activities.base.reports.ListReportPresenterImpl
import org.norvovio.live.neir.activities.base.reports.ReportContract
import org.norvovio.live.neir.activities.base.reports.ReportsPresenterImpl
import org.norvovio.live.neir.activities.base.woman.WomanContract
import org.norvovio.live.neir.activities.base.woman.WomanPresenterImpl
import org.norvovio.live.neir.activities.home.HomeContract
import org.norvovio.live.neir.activities.home.HomePresenterImpl
import org.norvovio.live.neir.activities.login.LoginContract
import org.norvovio.live.neir.activities.login.LoginPresenterImpl
import org.norvovio.live.neir.fragments.hierarchy.HierarchyContract
import org.norvovio.live.neir.fragments.hierarchy.HierarchyPresenterImpl
import org.norvovio.live.neir.fragments.province.ProvinceContract
import org.norvovio.live.neir.fragments.province.ProvincePresenterImpl
import org.norvovio.live.neir.fragments.sessiontype.EventTypeContract
import org.norvovio.live.neir.fragments.sessiontype.EventTypePresenterImpl
import org.norvovio.live.neir.fragments.settings.SettingsContract
import org.norvovio.live.neir.fragments.settings.SettingsPresenterImpl

@Module
class PresenterModule {

    /**
     * Callers depend only on LoginContract.Presenter, so the implementation can be swapped here
     * without touching the login screen.
     */
    @Provides
    fun providesLoginPresenter(): LoginContract.Presenter {
        return LoginPresenterImpl()
    }


    /**
     * Fragment presenters, such as this one and the hierarchy, settings and event-type ones, are
     * provided the same way as activity presenters, with no scoping tied to the fragment's
     * lifetime.
     */
    @Provides
    fun providesProvincePresenter(): ProvinceContract.Presenter {
        return ProvincePresenterImpl()
    }

    @Provides
    fun providesHierarchyPresenter(): HierarchyContract.Presenter {
        return HierarchyPresenterImpl()
    }

    @Provides
    fun providesSettingsPresenter(): SettingsContract.Presenter {
        return SettingsPresenterImpl()
    }

    @Provides
    fun providesHomePresenter(): HomeContract.Presenter {
        return HomePresenterImpl()
    }

    /**
     * The form flow uses three separate contracts: this one for the general form activity, then
     * the child and woman form presenters below, each backed by its own implementation class.
     */
    @Provides
    fun providesFormActivityPresenter(): FormContract.Presenter {
        return FormPresenterImpl()
    }

    @Provides
    fun providesFormChildPresenter(): ChildContract.Presenter {
        return ChildPresenterImpl()
    }

    @Provides
    fun providesFormWomanPresenter(): WomanContract.Presenter {
        return WomanPresenterImpl()
    }

    /**
     * The adverse-event presenter is unscoped like the rest, so each injection creates a separate
     * instance.
     */
    @Provides
    fun providesAdversePresenter(): AdverseEventContract.Presenter {
        return AdversePresenterImpl()
    }

    @Provides
    fun providesEventTypePresenter(): EventTypeContract.Presenter {
        return EventTypePresenterImpl()
    }

    /**
     * Reports use two contracts: ReportContract, backed by ReportsPresenterImpl, and
     * ListReportContract just below, backed by ListReportPresenterImpl.
     */
    @Provides
    fun providesReportPresenter(): ReportContract.Presenter {
        return ReportsPresenterImpl()
    }

    @Provides
    fun providesReportListPresenter(): ListReportContract.Presenter {
        return ListReportPresenterImpl()
    }


}
