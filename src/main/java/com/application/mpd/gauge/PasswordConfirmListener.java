/*
 * Handles the unlock dialog's confirm button: it hashes the typed text, sets MainActivity.unlocked
 * on a match, reports the outcome in a toast and closes the dialog. The flag is static, so it is
 * shared beyond this listener.
 */
package com.application.mpd.gauge;

import android.view.View;
import android.widget.Toast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Unlocks only when the entry's SHA-256 matches the stored one, so the app holds no readable
 * password. It closes the dialog either way.
 */
class PasswordConfirmListener implements View.OnClickListener
{
    private static final String PASSWORD_SHA256 = "3a9636eac1d8609d09b4d7bcfc668fdc4cb5351aad7336e8f2b5ed33f3e1e515";
    final PasswordDialogShowListener holder;

    PasswordConfirmListener(PasswordDialogShowListener holder)
    {
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        if(sha256(holder.passwordField.getText().toString()).equals(PASSWORD_SHA256)) {
            MainActivity.unlocked = true;
            Toast.makeText(holder.owner.host.getContext(), "解锁成功", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(holder.owner.host.getContext(), "无法解锁", Toast.LENGTH_SHORT).show();
        }
        holder.dialog.dismiss();
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger with sign 1 reads the digest as unsigned, and %064x pads with leading
            // zeros to 64 lowercase hex digits, so the result lines up character for character
            // with the stored lowercase value.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a standard algorithm Java platforms must provide, so the checked
            // exception is wrapped as an unchecked error rather than handled.
            throw new IllegalStateException(e);
        }
    }
}
