package viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine body that reloads the installed-apps tab: it reads the stored apps in
 * [AppsViewModel.INSTALLED_TAB_STATUSES] and posts them to the view model's apps.
 *
 * [completion] is the continuation a compiled coroutine body is created with; callers that hand
 * the body to a coroutine builder pass null, since the builder supplies its own.
 */
class LoadAppsBlock(
    private val viewModel: AppsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.apps.postValue(viewModel.repository.appDao.getByStatusRange(AppsViewModel.INSTALLED_TAB_STATUSES))
    }
}
