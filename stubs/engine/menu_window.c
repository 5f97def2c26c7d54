/*
 * Stand-in for the game engine's native side of the in-game menu window (ui 9): the native game
 * is not rebuilt. Maven builds this file into target/classes/libmenu_window.so (gcc against the
 * JDK's jni.h) and com.obrirel.game.MenuEngine loads it.
 * - MenuEngine.show(menu, serverBonus): the engine opens the menu through MenuWindow's private
 *   show(serverBonus).
 * - MenuWindow.onResponse(button): the user's choice, handed to the engine stand-in's packet
 *   record (Game.sendPacket(9, button, "")).
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_com_obrirel_game_MenuEngine_show(JNIEnv *env, jclass engine, jobject menu, jint serverBonus)
{
    jmethodID show = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, menu), "show", "(I)V");
    if (show != NULL)
        (*env)->CallVoidMethod(env, menu, show, serverBonus);
}

JNIEXPORT void JNICALL
Java_com_obrirel_game_ui_menu_1window_MenuWindow_onResponse(JNIEnv *env, jobject menu, jint button)
{
    jclass game = (*env)->FindClass(env, "com/obrirel/game/Game");
    if (game == NULL)
        return;
    jmethodID sendPacket = (*env)->GetStaticMethodID(env, game, "sendPacket",
                                                     "(IILjava/lang/String;)V");
    if (sendPacket != NULL)
        (*env)->CallStaticVoidMethod(env, game, sendPacket, 9, button, (*env)->NewStringUTF(env, ""));
}
