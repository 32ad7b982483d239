/* Stand-in for the game's native library "game": each purchase handler logs its own name under the
 * tag "game" through android.util.Log, the trace that a coin pack was granted. */
#include <jni.h>

static jint logName(JNIEnv *env, const char *name) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, name));
	return 0;
}

JNIEXPORT jint JNICALL Java_com_weldetra_balloongetaway_BalloonGetaway_purchaseResponse1(JNIEnv *env, jobject self) {
	return logName(env, "purchaseResponse1");
}

JNIEXPORT jint JNICALL Java_com_weldetra_balloongetaway_BalloonGetaway_purchaseResponse2(JNIEnv *env, jobject self) {
	return logName(env, "purchaseResponse2");
}

JNIEXPORT jint JNICALL Java_com_weldetra_balloongetaway_BalloonGetaway_purchaseResponse3(JNIEnv *env, jobject self) {
	return logName(env, "purchaseResponse3");
}
