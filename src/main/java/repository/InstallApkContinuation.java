/*
 * Carries label, the last resumed value, and fields for an AppStatus and a MainRepository between
 * entries into MainRepository.installApkWithActionView. d stores its argument in result and sets
 * the top bit of label. It then calls installApkWithActionView again with null arguments and this
 * object, returning whatever that call returns.
 */
package repository;

import app.download.status.AppStatus;

@aa.e_2(c = "com.motorola.mdmclient.repositories.MainRepository", f = "MainRepository.kt", l = {296, 297}, m = "installApkWithActionView")
public final class InstallApkContinuation extends aa.c_2 {
    public int label;
    public final MainRepository mainRepository;
    public AppStatus apkFile;
    public MainRepository repository;
    public Object result;

    public InstallApkContinuation(MainRepository repository, y9.d_2<? super InstallApkContinuation> continuation) {
        super((y9.d_2) continuation);
        this.mainRepository = repository;
    }

    @Override
    public final Object d(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = MainRepository.installApkWithActionView(this.mainRepository, null, null, null, this);
        return outcome;
    }
}
