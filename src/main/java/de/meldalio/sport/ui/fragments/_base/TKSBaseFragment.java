package de.meldalio.sport.ui.fragments._base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.meldalio.basketball.R;
import de.meldalio.remoteconfig.config.model.LaolaContentParsingRequest;
import de.meldalio.remoteconfig.fragments.LaolaBaseFragment;
import de.meldalio.sport.TKSApplication;
import de.meldalio.sport.backend.cms.CmsEndpoints;
import de.meldalio.sport.backend.cms.model.CmsNavigation;
import de.meldalio.sport.mvp.presenter.ParsingPresenter;
import de.meldalio.sport.ui.login.LoginReceiver;
import de.meldalio.sport.ui.util.Logs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * Base class for Telekom Sport related fragments to get access to i.e. the custom presenter
 */

public abstract class TKSBaseFragment extends LaolaBaseFragment implements LoginReceiver.LoginListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * keeps all the arguments that are making the url called. These are added to each content parsing request on refresh.
     */
    private HashMap<String, String> urlReplacements = new HashMap<>();
    private boolean isLoading = false;
    private LoginReceiver mLoginReceiver;

    private DateTime dateToGoBackFrom = null;

    private ParsingPresenter presenter;

    /**
     * Synchronized together with putUrlReplacement, so copying into a request does not interleave
     * with writes to the map.
     */
    @CallSuper
    private synchronized void setReplacementsInRequest(LaolaContentParsingRequest request) {
        for (String key : urlReplacements.keySet()) {
            request.putReplacement(key, urlReplacements.get(key));
        }
    }
    /**
     * Returns the presenter used in this fragment
     *
     * @return the presenter to be used by this fragment or null, if no presenter is available.
     */
    public abstract ParsingPresenter returnPresenterImpl();

    /**
     * Fills the url replacements from the extras: @@@TARGET@@@ @@@PAGEID@@@ @@@DATAURL@@@, @@@DATE@@@ for the schedule page and
     * always @@@ENDPOINT@@@.
     * <p>
     * May be overidden, to add fragment parameters to the rest-call
     *
     * @param extras extras used for fragment creation
     */
    @CallSuper
    public void initUrlReplacementValues(Bundle extras) {

        if (extras != null) {
            putUrlReplacement("@@@TARGET@@@", extras.getString("extra_target", null));
            putUrlReplacement("@@@PAGEID@@@", extras.getString("extra_page_id", null));
            putUrlReplacement("@@@DATAURL@@@", extras.getString("extra_data_url", null));
            // @@@DATE@@@ is only set for schedule_page. An explicit extra_date wins. Otherwise
            // dateToGoBackFrom is used, falling back to now, as "date=" plus the part of the ISO
            // string before 'T' (the calendar date in that DateTime's zone).
            if (dateToGoBackFrom != null && extras.getString("contentKey") != null && Objects.equals(extras.getString("contentKey"), "schedule_page")) {
                putUrlReplacement("@@@DATE@@@", extras.getString("extra_date", "date=" + dateToGoBackFrom.toString().split("T")[0]));
            }else if (extras.getString("contentKey") != null && Objects.equals(extras.getString("contentKey"), "schedule_page"))
                putUrlReplacement("@@@DATE@@@", extras.getString("extra_date", "date=" + DateTime.now().toString().split("T")[0]));

        }
        // The endpoint is always set, even when extras is null.
        putUrlReplacement("@@@ENDPOINT@@@", CmsEndpoints.getEndpoint());
    }

    @Override
    public void onAttach(Context context) {
        // Registered before super.onAttach and unregistered in onDetach; each attach creates a new
        // receiver.
        mLoginReceiver = new LoginReceiver(this);
        LoginReceiver.register(context, mLoginReceiver);
        super.onAttach(context);
    }

    @Override
    public void onLoggedIn() {
    }

    @Override
    public void onLoggedOut() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initFragmentDetails();
        // The presenter exists only from onCreateView on, so the parsing callbacks check it for
        // null.
        presenter = returnPresenterImpl();
        // A non-zero layout replaces the view the superclass created; 0 keeps that view.
        if (getFragmentLayout() != 0) {
            return inflater.inflate(getFragmentLayout(), container, false);
        }
        return view;
    }

    /**
     * @return the layout resource inflated in {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}, or 0 to keep the view created by the
     * superclass
     */
    public int getFragmentLayout() {
        return 0;
    }


    @Override
    public void onDetach() {
        // Without a context the receiver is not unregistered.
        if (getContext() != null) {
            LoginReceiver.unregister(getContext(), mLoginReceiver);
        }
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        SwipeRefreshLayout srl = getSwipeRefreshLayout();
        if (srl != null) {
            srl.setColorSchemeResources(R.color.white);
            srl.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(TKSApplication.Companion.getContext(),
                    R.color.telekom_magenta));
            srl.setOnRefreshListener(this);
        }

        // The refresh runs before super.onViewCreated. Subclasses return false from
        // callRefreshInSuperClass to skip it.
        if (callRefreshInSuperClass()) {
            refresh();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    @CallSuper
    public void parsingFinished(final String pName, final int pParsingElementNr) {
        Logs.info(this.getClass().getSimpleName(), TKSBaseFragment.this.getName() + " " + "parsing finished " + "-->" + pName);
        isLoading = false;
        setRefreshing(false);

        if (presenter != null) {
            presenter.onParsingFinished(pName, pParsingElementNr);
        }
    }

    @Override
    public void parsingError(Exception pEx, String name, int pParsingElementNr) {
        Logs.error(this.getClass().getSimpleName(), TKSBaseFragment.this.getName() + " " + pEx.getClass().getSimpleName() + " " + "-->" + name);
        isLoading = false;
        setRefreshing(false);
        if (presenter != null) {
            presenter.onParsingError(pEx, name, pParsingElementNr);
        }
        hideProgress();
    }

    /**
     * @return the swipeRefreshLayout used within the fragment, or null if there is none
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return null;
    }

    public void setRefreshing(boolean value) {
        if (getSwipeRefreshLayout() != null) {
            // The change is posted to the view's message queue rather than applied directly.
            getSwipeRefreshLayout()
                    .post(
                            () -> getSwipeRefreshLayout().setRefreshing(value));
        }
    }

    /**
     * whether the page is refreshed in onViewCreated. by default it is done. To avoid refresh override this to return false
     */
    public boolean callRefreshInSuperClass() {
        return true;
    }

    /**
     * called when the navigation is loaded; does nothing by default
     */
    public void navigationIsLoaded(CmsNavigation cmsNavigation) {
    }

    /**
     * This is called to start refreshing the fragment. The url replacements are built anew and added to the content parsing requests.
     */
    @Override
    public void refresh() {

        Logs.debug(this.getClass().getSimpleName(), TKSBaseFragment.this.getName() + " " + "refresh called");
        initFragmentDetails();
        // The map is cleared and rebuilt on each refresh, so placeholders from earlier arguments,
        // such as a previous DATE, are not reused.
        urlReplacements.clear();
        initUrlReplacementValues(getArguments());


        // refresh is only possible if the contentpage is valid.
        if (getContentPage() != null) {
            setRefreshing(true);

            List<LaolaContentParsingRequest> requests = getContentParsingRequests();
            // isLoading is set only when requests exist. It is reset by parsingFinished or
            // parsingError.
            if (requests != null && requests.size() > 0) {
                isLoading = true;
                for (LaolaContentParsingRequest request : requests) {
                    setReplacementsInRequest(request);

                }
            } else if (presenter != null) {
                //if there is a presenter but no parsing request, it is not allowed
                Logs.error(TKSBaseFragment.this.getClass().getSimpleName(), TKSBaseFragment.this.getName() + "-->" + " no parsing request for this " +
                        "fragment");
            }
            // The superclass refresh runs only when a content page exists, even if there are no
            // requests.
            super.refresh();

        } else {
            Logs.error(TKSBaseFragment.this.getClass().getSimpleName(), TKSBaseFragment.this.getName() + "-->" + " no contentpage for this fragment");
        }

    }

    /**
     * standard fragment presenter
     *
     * @return the standard fragment presenter
     */
    public ParsingPresenter getPresenter() {
        return presenter;
    }

    public synchronized void putUrlReplacement(String key, String value) {
        // A null key or value, or an empty key, is ignored. A missing extra therefore leaves its
        // placeholder unset.
        if (key != null && value != null && !key.isEmpty()) {
            urlReplacements.put(key, value);
        }
    }

    public Map<String, String> getUrlReplacements() {
        // Returns the backing map itself, not a copy.
        return urlReplacements;
    }

    public boolean isLoading() {
        return this.isLoading;
    }

    /**
     * Read only in initUrlReplacementValues, so a new date takes effect on the next refresh.
     */
    public void setDateToGoBackFrom(DateTime dateToGoBackFrom) {
        this.dateToGoBackFrom = dateToGoBackFrom;
    }
}
