/*
 * Wraps a deferred call to one of TKSDomain's static resolve helpers in a Kotlin Function0, so one
 * class serves many no-argument lambdas. The selector set at construction fixes which helper runs.
 * Each invoke calls that helper again with the captured domain and returns its result. Nothing is
 * cached here, so every invoke repeats the call.
 */
package app.domain.dispatch;

import de.meldalio.sport.domain.TKSDomain;

import kotlin.jvm.functions.Function0;

/* Calls one of TKSDomain's static factory helpers, chosen by selector. */
public final class DomainCallDispatcher implements Function0 {
    /**
     * Values 0 to 27 map to the explicit cases, and any other value, including negatives, reaches
     * resolveEpgPage.
     */
    public final int selector;
    public final TKSDomain domain;

    @Override
    public final Object invoke() {
        // Example: selector 7 returns resolveEpg(domain), while selector 99 matches no case and
        // falls to the default branch.
        switch (this.selector) {
            case 0:
                return TKSDomain.resolveOnboarding(this.domain);
            case 1:
                return TKSDomain.resolvePackageSelector(this.domain);
            case 2:
                return TKSDomain.resolveBottomSheetFilter(this.domain);
            case 3:
                return TKSDomain.resolveRemoteFavorites(this.domain);
            case 4:
                return TKSDomain.resolveFavoritePackages(this.domain);
            case 5:
                return TKSDomain.resolveUpdateRemoteFavorites(this.domain);
            case 6:
                return TKSDomain.resolveMenu(this.domain);
            case 7:
                return TKSDomain.resolveEpg(this.domain);
            case 8:
                return TKSDomain.resolvePage(this.domain);
            case 9:
                return TKSDomain.resolvePageComponent(this.domain);
            case 10:
                return TKSDomain.resolveRelatedVideoLane(this.domain);
            case 11:
                return TKSDomain.resolveSettings(this.domain);
            case 12:
                return TKSDomain.resolveStatistic(this.domain);
            case 13:
                return TKSDomain.resolveStandingsPage(this.domain);
            case 14:
                return TKSDomain.resolveProgramPage(this.domain);
            case 15:
                return TKSDomain.resolvePushNotificationPage(this.domain);
            case 16:
                return TKSDomain.resolvePushNotificationPageTitles(this.domain);
            case 17:
                return TKSDomain.resolvePlayOffPage(this.domain);
            case 18:
                return TKSDomain.resolvePlayOffPageComponent(this.domain);
            case 19:
                return TKSDomain.resolveSchedulePage(this.domain);
            case 20:
                return TKSDomain.resolveSchedulePageComponent(this.domain);
            case 21:
                return TKSDomain.resolveSchedulePageLiveResults(this.domain);
            case 22:
                return TKSDomain.resolveCompetitionPage(this.domain);
            case 23:
                return TKSDomain.resolveCalendar(this.domain);
            case 24:
                return TKSDomain.resolveObrariaToken(this.domain);
            case 25:
                return TKSDomain.resolveRevokeMagentaToken(this.domain);
            case 26:
                return TKSDomain.resolveRevokeObrariaToken(this.domain);
            case 27:
                return TKSDomain.resolveMagentaRemoteLoginToken(this.domain);
            // Reached by 28 and by any other value not matched above, such as -1.
            default:
                return TKSDomain.resolveEpgPage(this.domain);
        }
    }

    /**
     * The constructor takes the domain before the selector. Each field is final and assigned
     * exactly once, so the assignment order has no effect.
     */
    public DomainCallDispatcher(TKSDomain domain, int selector) {
        this.selector = selector;
        this.domain = domain;
    }
}
