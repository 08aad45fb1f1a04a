/*
 * datak: the AES keys of the app, in three parts each (Component/Global.getkf/getkt join them).
 * kf: key of the media files (AES/CTR), kt: key of the file links (AES/CBC); each is 16 bytes (AES-128).
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_garvidor_companyapp_training_Component_Global_getkf0_11(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "Gv7tRq");
}

JNIEXPORT jstring JNICALL
Java_garvidor_companyapp_training_Component_Global_getkf0_12(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "m2XaLp");
}

JNIEXPORT jstring JNICALL
Java_garvidor_companyapp_training_Component_Global_getkf0_13(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "9dWe");
}

JNIEXPORT jstring JNICALL
Java_garvidor_companyapp_training_Component_Global_getkt0_11(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "Tk4nZs");
}

JNIEXPORT jstring JNICALL
Java_garvidor_companyapp_training_Component_Global_getkt0_12(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "8hQyBc");
}

JNIEXPORT jstring JNICALL
Java_garvidor_companyapp_training_Component_Global_getkt0_13(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "3uJf");
}
