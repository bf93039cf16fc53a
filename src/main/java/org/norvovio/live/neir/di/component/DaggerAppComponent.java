/*
 * Wires dependencies into the app's activities, fragments and one custom view by implementing
 * AppComponent. Each public inject overload hands its target to a private helper. That helper asks
 * a static provider on a module factory class for each value, passing the module instance held by
 * this component, and stores the value through a static members-injector method. Only two modules
 * feed values: CommonModule supplies the custom dialog and PresenterModule supplies every
 * presenter. The component keeps no injected values between calls, so each injection asks the
 * module again; a component comes from builder() or create(), and Builder.build() fills any module
 * left unset with a new default instance.
 */
package org.norvovio.live.neir.di.component;

import dagger.internal.Preconditions;

import org.norvovio.live.neir.Application;
import org.norvovio.live.neir.activities.base.BaseActivity;
import org.norvovio.live.neir.activities.base.BaseActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.adverse.AdverseEventActivity;
import org.norvovio.live.neir.activities.base.adverse.AdverseEventActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.child.ChildActivity;
import org.norvovio.live.neir.activities.base.child.ChildActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.form.FormActivity;
import org.norvovio.live.neir.activities.base.form.FormActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.reports.ReportsDashboardActivity;
import org.norvovio.live.neir.activities.base.reports.ReportsDashboardActivity_MembersInjector;
import org.norvovio.live.neir.activities.base.woman.WomanActivity;
import org.norvovio.live.neir.activities.base.woman.WomanActivity_MembersInjector;
import org.norvovio.live.neir.activities.home.HomeActivity;
import org.norvovio.live.neir.activities.home.HomeActivity_MembersInjector;
import org.norvovio.live.neir.activities.login.LoginActivity;
import org.norvovio.live.neir.activities.login.LoginActivity_MembersInjector;
import org.norvovio.live.neir.activities.savedforms.SavedFormsActivity;
import org.norvovio.live.neir.activities.search.SearchActivity;
import org.norvovio.live.neir.activities.search.SearchActivity_MembersInjector;
import org.norvovio.live.neir.activities.stocks.SavedStocksActivity;
import org.norvovio.live.neir.activities.stocks.SavedStocksActivity_MembersInjector;
import org.norvovio.live.neir.customviews.SavedStockFormView;
import org.norvovio.live.neir.customviews.SavedStockFormView_MembersInjector;
import org.norvovio.live.neir.di.module.ApplicationModule;
import org.norvovio.live.neir.di.module.CommonModule;
import org.norvovio.live.neir.di.module.CommonModule_ProvideCustomDialogFactory;
import org.norvovio.live.neir.di.module.PresenterModule;
import org.norvovio.live.neir.di.module.PresenterModule_ProvidesAdversePresenterFactory;
import org.norvovio.live.neir.di.module.PresenterModule_ProvidesEventTypePresenterFactory;
import org.norvovio.live.neir.di.module.PresenterModule_ProvidesFormActivityPresenterFactory;
import org.norvovio.live.neir.di.module.PresenterModule_ProvidesFormChildPresenterFactory;
import org.norvovio.live.neir.di.module.PresenterModule_ProvidesFormWomanPresenterFactory;
import org.norvovio.live.neir.di.module.PresenterModule_ProvidesHierarchyPresenterFactory;
import org.norvovio.live.neir.di.module.PresenterModule_ProvidesHomePresenterFactory;
import org.norvovio.live.neir.di.module.PresenterModule_ProvidesLoginPresenterFactory;
import org.norvovio.live.neir.di.module.PresenterModule_ProvidesProvincePresenterFactory;
import org.norvovio.live.neir.di.module.PresenterModule_ProvidesReportListPresenterFactory;
import org.norvovio.live.neir.di.module.PresenterModule_ProvidesReportPresenterFactory;
import org.norvovio.live.neir.di.module.PresenterModule_ProvidesSettingsPresenterFactory;
import org.norvovio.live.neir.fragments.biodata.ChildBioDataFragment;
import org.norvovio.live.neir.fragments.biodata.ChildBioDataFragment_MembersInjector;
import org.norvovio.live.neir.fragments.ccm.ColdChainMonitoringFragment;
import org.norvovio.live.neir.fragments.ccm.ColdChainMonitoringFragment_MembersInjector;
import org.norvovio.live.neir.fragments.hierarchy.HierarchyFragment;
import org.norvovio.live.neir.fragments.hierarchy.HierarchyFragment_MembersInjector;
import org.norvovio.live.neir.fragments.province.ProvinceFragment;
import org.norvovio.live.neir.fragments.province.ProvinceFragment_MembersInjector;
import org.norvovio.live.neir.fragments.reports.ChildrenDefaulterListFragment;
import org.norvovio.live.neir.fragments.reports.ChildrenDefaulterListFragment_MembersInjector;
import org.norvovio.live.neir.fragments.reports.ChildrenDueListFragment;
import org.norvovio.live.neir.fragments.reports.ChildrenDueListFragment_MembersInjector;
import org.norvovio.live.neir.fragments.reports.WomenDefaulterListFragment;
import org.norvovio.live.neir.fragments.reports.WomenDefaulterListFragment_MembersInjector;
import org.norvovio.live.neir.fragments.reports.WomenDueListFragment;
import org.norvovio.live.neir.fragments.reports.WomenDueListFragment_MembersInjector;
import org.norvovio.live.neir.fragments.sessiontype.EventTypeFragment;
import org.norvovio.live.neir.fragments.sessiontype.EventTypeFragment_MembersInjector;
import org.norvovio.live.neir.fragments.settings.SettingsFragment;
import org.norvovio.live.neir.fragments.settings.SettingsFragment_MembersInjector;
import org.norvovio.live.neir.fragments.stock.AddEditStockFragment;
import org.norvovio.live.neir.fragments.stock.AddEditStockFragment_MembersInjector;

/**
 * Holds the two module instances for its whole life; both are final and set once by the
 * constructor, so all injections from one component draw on the same two modules.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Passed to CommonModule_ProvideCustomDialogFactory.provideCustomDialog on every dialog
   * injection, and the only source of the dialog fields set on the targets.
   */
  private final CommonModule commonModule;

  /**
   * Passed to the PresenterModule factory methods; every presenter this component sets, from login
   * to the report lists, comes from this one instance.
   */
  private final PresenterModule presenterModule;

  private final DaggerAppComponent appComponent = this;

  /**
   * Private, so Builder.build() is the only caller, and it passes a non-null module for both
   * parameters.
   */
  private DaggerAppComponent(PresenterModule presenterModuleParam,
      CommonModule commonModuleParam) {

    this.commonModule = commonModuleParam;
    this.presenterModule = presenterModuleParam;

  }

  /**
   * Returns a Builder with no modules set; callers may supply PresenterModule and CommonModule
   * before build(), and any they leave out are created with defaults.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Gives the same result as builder().build(): both modules come from their no-argument
   * constructors. Use builder() when a module instance you set up yourself must be used.
   */
  public static AppComponent create() {
    return new Builder().build();
  }

  /**
   * The body is empty, so calling this overload sets no field on the application and changes no
   * state.
   */
  @Override
  public void inject(Application application) {
  }

  /**
   * A plain BaseActivity receives only the dialog. Subclass helpers below call the same
   * BaseActivity injector so the inherited field is filled too.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * LoginActivity gets the inherited dialog plus its own login presenter.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  /**
   * Fragments like this one get no dialog here; only the presenter field is filled.
   */
  @Override
  public void inject(ProvinceFragment provinceFragment) {
    injectProvinceFragment(provinceFragment);
  }

  @Override
  public void inject(HierarchyFragment hierarchyFragment) {
    injectHierarchyFragment(hierarchyFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    injectHomeActivity(homeActivity);
  }

  @Override
  public void inject(SavedStocksActivity savedStocksActivity) {
    injectSavedStocksActivity(savedStocksActivity);
  }

  /**
   * SavedFormsActivity is filled through the BaseActivity and FormActivity injectors only, so it
   * gets the dialog and the form activity presenter and nothing else.
   */
  @Override
  public void inject(SavedFormsActivity savedFormsActivity) {
    injectSavedFormsActivity(savedFormsActivity);
  }

  @Override
  public void inject(AddEditStockFragment addEditStockFragment) {
    injectAddEditStockFragment(addEditStockFragment);
  }

  @Override
  public void inject(FormActivity formActivity) {
    injectFormActivity(formActivity);
  }

  @Override
  public void inject(ChildActivity childActivity) {
    injectChildActivity(childActivity);
  }

  @Override
  public void inject(WomanActivity womanActivity) {
    injectWomanActivity(womanActivity);
  }

  @Override
  public void inject(ChildBioDataFragment childBioDataFragment) {
    injectChildBioDataFragment(childBioDataFragment);
  }

  @Override
  public void inject(ColdChainMonitoringFragment coldChainMonitoringFragment) {
    injectColdChainMonitoringFragment(coldChainMonitoringFragment);
  }

  /**
   * Views can be injected as well; the caller passes in a view it already made, since the
   * component never creates a target itself.
   */
  @Override
  public void inject(SavedStockFormView savedStockFormView) {
    injectSavedStockFormView(savedStockFormView);
  }

  @Override
  public void inject(SearchActivity searchActivity) {
    injectSearchActivity(searchActivity);
  }

  @Override
  public void inject(AdverseEventActivity adverseEventActivity) {
    injectAdverseEventActivity(adverseEventActivity);
  }

  @Override
  public void inject(EventTypeFragment eventTypeFragment) {
    injectEventTypeFragment(eventTypeFragment);
  }

  @Override
  public void inject(ReportsDashboardActivity reportsDashboardActivity) {
    injectReportsDashboardActivity(reportsDashboardActivity);
  }

  @Override
  public void inject(ChildrenDefaulterListFragment childrenDefaulterListFragment) {
    injectChildrenDefaulterListFragment(childrenDefaulterListFragment);
  }

  @Override
  public void inject(ChildrenDueListFragment childrenDueListFragment) {
    injectChildrenDueListFragment(childrenDueListFragment);
  }

  @Override
  public void inject(WomenDefaulterListFragment womenDefaulterListFragment) {
    injectWomenDefaulterListFragment(womenDefaulterListFragment);
  }

  @Override
  public void inject(WomenDueListFragment womenDueListFragment) {
    injectWomenDueListFragment(womenDueListFragment);
  }

  /**
   * Each helper sets fields on an object that already exists. Because the value is fetched from
   * the module at call time, injecting the same target twice overwrites the field with whatever
   * the provider returns on the second call.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    return instance;
  }

  /**
   * Superclass fields come first: the BaseActivity dialog is set, then the LoginActivity
   * presenter. Every helper that calls the BaseActivity injector makes that call before any other.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    LoginActivity_MembersInjector.injectPresenter(instance, PresenterModule_ProvidesLoginPresenterFactory.providesLoginPresenter(presenterModule));
    return instance;
  }

  /**
   * Only the province presenter is set; no dialog reaches this fragment.
   */
  private ProvinceFragment injectProvinceFragment(ProvinceFragment instance) {
    ProvinceFragment_MembersInjector.injectPresenter(instance, PresenterModule_ProvidesProvincePresenterFactory.providesProvincePresenter(presenterModule));
    return instance;
  }

  private HierarchyFragment injectHierarchyFragment(HierarchyFragment instance) {
    HierarchyFragment_MembersInjector.injectPresenter(instance, PresenterModule_ProvidesHierarchyPresenterFactory.providesHierarchyPresenter(presenterModule));
    return instance;
  }

  /**
   * SettingsFragment takes two presenters: the settings presenter, and, as presenter2, a value
   * from the same login presenter provider LoginActivity uses. Each call asks presenterModule
   * separately, so whether the two screens share one object depends on the module.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectPresenter(instance, PresenterModule_ProvidesSettingsPresenterFactory.providesSettingsPresenter(presenterModule));
    SettingsFragment_MembersInjector.injectPresenter2(instance, PresenterModule_ProvidesLoginPresenterFactory.providesLoginPresenter(presenterModule));
    return instance;
  }

  private HomeActivity injectHomeActivity(HomeActivity instance) {
    BaseActivity_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    HomeActivity_MembersInjector.injectPresenter(instance, PresenterModule_ProvidesHomePresenterFactory.providesHomePresenter(presenterModule));
    return instance;
  }

  /**
   * Unlike most activities here, this one is filled through its own SavedStocksActivity injector
   * rather than the BaseActivity one, and it gets only a dialog, no presenter.
   */
  private SavedStocksActivity injectSavedStocksActivity(SavedStocksActivity instance) {
    SavedStocksActivity_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    return instance;
  }

  private SavedFormsActivity injectSavedFormsActivity(SavedFormsActivity instance) {
    BaseActivity_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    FormActivity_MembersInjector.injectPresenter(instance, PresenterModule_ProvidesFormActivityPresenterFactory.providesFormActivityPresenter(presenterModule));
    return instance;
  }

  /**
   * Gets only a dialog, set through this fragment's own injector.
   */
  private AddEditStockFragment injectAddEditStockFragment(AddEditStockFragment instance) {
    AddEditStockFragment_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    return instance;
  }

  /**
   * FormActivity carries the dialog and the form activity presenter. The child, woman, search,
   * adverse event and reports dashboard helpers below repeat these two calls before adding their
   * own field.
   */
  private FormActivity injectFormActivity(FormActivity instance) {
    BaseActivity_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    FormActivity_MembersInjector.injectPresenter(instance, PresenterModule_ProvidesFormActivityPresenterFactory.providesFormActivityPresenter(presenterModule));
    return instance;
  }

  private ChildActivity injectChildActivity(ChildActivity instance) {
    BaseActivity_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    FormActivity_MembersInjector.injectPresenter(instance, PresenterModule_ProvidesFormActivityPresenterFactory.providesFormActivityPresenter(presenterModule));
    // The child presenter is set in addition to the form activity presenter from the line above,
    // not in place of it, so ChildActivity ends up with two presenter fields.
    ChildActivity_MembersInjector.injectPresenterChild(instance, PresenterModule_ProvidesFormChildPresenterFactory.providesFormChildPresenter(presenterModule));
    return instance;
  }

  private WomanActivity injectWomanActivity(WomanActivity instance) {
    BaseActivity_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    FormActivity_MembersInjector.injectPresenter(instance, PresenterModule_ProvidesFormActivityPresenterFactory.providesFormActivityPresenter(presenterModule));
    // Follows the ChildActivity pattern, with the woman presenter as the third field.
    WomanActivity_MembersInjector.injectPresenterWoman(instance, PresenterModule_ProvidesFormWomanPresenterFactory.providesFormWomanPresenter(presenterModule));
    return instance;
  }

  /**
   * Only a dialog, drawn from the same commonModule as the activities' dialogs.
   */
  private ChildBioDataFragment injectChildBioDataFragment(ChildBioDataFragment instance) {
    ChildBioDataFragment_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    return instance;
  }

  /**
   * Cold chain monitoring gets just the dialog, with no presenter.
   */
  private ColdChainMonitoringFragment injectColdChainMonitoringFragment(ColdChainMonitoringFragment instance) {
    ColdChainMonitoringFragment_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    return instance;
  }

  private SavedStockFormView injectSavedStockFormView(SavedStockFormView instance) {
    // The custom view receives just the dialog.
    SavedStockFormView_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    return instance;
  }

  private SearchActivity injectSearchActivity(SearchActivity instance) {
    BaseActivity_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    FormActivity_MembersInjector.injectPresenter(instance, PresenterModule_ProvidesFormActivityPresenterFactory.providesFormActivityPresenter(presenterModule));
    // SearchActivity gets a dialog twice: once into the BaseActivity field and once into its own.
    // Each comes from a separate provideCustomDialog call, so each field holds whatever
    // commonModule returns on that call.
    SearchActivity_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    return instance;
  }

  private AdverseEventActivity injectAdverseEventActivity(AdverseEventActivity instance) {
    BaseActivity_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    FormActivity_MembersInjector.injectPresenter(instance, PresenterModule_ProvidesFormActivityPresenterFactory.providesFormActivityPresenter(presenterModule));
    // The adverse event presenter is the third field, set after the inherited dialog and form
    // presenter.
    AdverseEventActivity_MembersInjector.injectAdverseEventPresenter(instance, PresenterModule_ProvidesAdversePresenterFactory.providesAdversePresenter(presenterModule));
    return instance;
  }

  private EventTypeFragment injectEventTypeFragment(EventTypeFragment instance) {
    // Only the event type presenter is set; no dialog.
    EventTypeFragment_MembersInjector.injectPresenter(instance, PresenterModule_ProvidesEventTypePresenterFactory.providesEventTypePresenter(presenterModule));
    return instance;
  }

  private ReportsDashboardActivity injectReportsDashboardActivity(ReportsDashboardActivity instance) {
    BaseActivity_MembersInjector.injectDialog(instance, CommonModule_ProvideCustomDialogFactory.provideCustomDialog(commonModule));
    FormActivity_MembersInjector.injectPresenter(instance, PresenterModule_ProvidesFormActivityPresenterFactory.providesFormActivityPresenter(presenterModule));
    // The report presenter is set last, after the dialog and form presenter.
    ReportsDashboardActivity_MembersInjector.injectReportsDashboardPresenter(instance, PresenterModule_ProvidesReportPresenterFactory.providesReportPresenter(presenterModule));
    return instance;
  }

  /**
   * The four report list fragments all use providesReportListPresenter, each with its own call. No
   * value is held here and shared between them, so the children and women, due and defaulter lists
   * each get whatever presenterModule returns for their call.
   */
  private ChildrenDefaulterListFragment injectChildrenDefaulterListFragment(ChildrenDefaulterListFragment instance) {
    ChildrenDefaulterListFragment_MembersInjector.injectReportListPresenterImpl(instance, PresenterModule_ProvidesReportListPresenterFactory.providesReportListPresenter(presenterModule));
    return instance;
  }

  private ChildrenDueListFragment injectChildrenDueListFragment(ChildrenDueListFragment instance) {
    ChildrenDueListFragment_MembersInjector.injectReportListPresenterImpl(instance, PresenterModule_ProvidesReportListPresenterFactory.providesReportListPresenter(presenterModule));
    return instance;
  }

  private WomenDefaulterListFragment injectWomenDefaulterListFragment(WomenDefaulterListFragment instance) {
    WomenDefaulterListFragment_MembersInjector.injectReportListPresenterImpl(instance, PresenterModule_ProvidesReportListPresenterFactory.providesReportListPresenter(presenterModule));
    return instance;
  }

  private WomenDueListFragment injectWomenDueListFragment(WomenDueListFragment instance) {
    WomenDueListFragment_MembersInjector.injectReportListPresenterImpl(instance, PresenterModule_ProvidesReportListPresenterFactory.providesReportListPresenter(presenterModule));
    return instance;
  }

  /**
   * Collects optional module instances before build(). Setters return the builder for chaining and
   * may be called in any order; a later call to the same setter replaces the earlier module.
   */
  public static final class Builder {
    private PresenterModule presenterModule;

    private CommonModule commonModule;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder applicationModule(ApplicationModule applicationModule) {
      // Still rejects null with the checkNotNull exception, even though the module is then
      // dropped.
      Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder presenterModule(PresenterModule presenterModule) {
      // Null is refused here, so the null check in build() only ever sees a module that was never
      // set.
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    public Builder commonModule(CommonModule commonModule) {
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    /**
     * Modules left unset get new default instances, which are stored back into the builder.
     * Example: calling build() twice on one builder with nothing set creates one PresenterModule
     * and one CommonModule on the first call, and the second component reuses those same two
     * objects.
     */
    public AppComponent build() {
      if (presenterModule == null) {
       this.presenterModule = new PresenterModule();
      }
      if (commonModule == null) {
       this.commonModule = new CommonModule();
      }
      // The arguments go in the constructor's order, presenter module first, then common module.
      return new DaggerAppComponent(presenterModule, commonModule);
    }
  }
}
