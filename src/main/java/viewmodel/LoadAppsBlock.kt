package viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that reloads the installed-apps tab: it reads the stored apps in
 * [AppsViewModel.INSTALLED_TAB_STATUSES] and posts them to the view model's apps.
 */
class LoadAppsBlock(private val viewModel: AppsViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.apps.postValue(viewModel.repository.appDao.getByStatusRange(AppsViewModel.INSTALLED_TAB_STATUSES))
    }
}
