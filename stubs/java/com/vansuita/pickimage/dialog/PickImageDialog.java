/*
 * Stand-in for the PickImage library's PickImageDialog (not served by the registry): a dialog with
 * the PickSetup's title and a camera, a gallery and a cancel button. Camera takes a picture with the
 * device's camera app (asking for the camera permission first where the app holds it), gallery lets
 * the user choose an image; either is copied into a JPEG file in the app's cache and its path is
 * handed to the IPickResult. Cancel hands back nothing; a failure hands back its error.
 */
package com.vansuita.pickimage.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class PickImageDialog extends DialogFragment {

    private static final String TAG = "PickImageDialog";
    private static final String ARG_SETUP = "pick_setup";
    private static final int REQUEST_CAMERA = 7301;
    private static final int REQUEST_GALLERY = 7302;
    private static final int REQUEST_CAMERA_PERMISSION = 7303;

    private IPickResult onPickResult;

    public static PickImageDialog build(PickSetup setup) {
        PickImageDialog dialog = new PickImageDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SETUP, setup);
        dialog.setArguments(args);
        return dialog;
    }

    public PickImageDialog setOnPickResult(IPickResult onPickResult) {
        this.onPickResult = onPickResult;
        return this;
    }

    public PickImageDialog show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        PickSetup setup = (PickSetup) requireArguments().getSerializable(ARG_SETUP);
        if (setup == null) {
            setup = new PickSetup();
        }
        // Buttons in a view of their own, so that a tap does not close the dialog (and end this
        // fragment) before the camera or gallery answers.
        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.VERTICAL);
        Button camera = new Button(requireContext());
        camera.setText(setup.getCameraButtonText() != null ? setup.getCameraButtonText() : "Camera");
        camera.setOnClickListener(v -> pickFromCamera());
        Button gallery = new Button(requireContext());
        gallery.setText(setup.getGalleryButtonText() != null ? setup.getGalleryButtonText() : "Gallery");
        gallery.setOnClickListener(v -> pickFromGallery());
        buttons.addView(camera);
        buttons.addView(gallery);
        return new AlertDialog.Builder(requireContext())
                .setTitle(setup.getTitle())
                .setView(buttons)
                .setNegativeButton(setup.getCancelText() != null ? setup.getCancelText() : "Cancel", null)
                .create();
    }

    private void pickFromCamera() {
        if (holdsCameraPermission() && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        launch(intent, REQUEST_GALLERY);
    }

    /** A camera app may only be started by an app that declares CAMERA when that is granted. */
    private boolean holdsCameraPermission() {
        try {
            PackageInfo info = requireContext().getPackageManager().getPackageInfo(
                    requireContext().getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.CAMERA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void launch(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
            if (getDialog() != null) {
                getDialog().hide();
            }
        } catch (ActivityNotFoundException e) {
            deliver(new PickResult(null, e));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else {
            deliver(new PickResult(null, new SecurityException("Camera permission denied")));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            // Cancelled in the camera or gallery: the dialog goes, nothing is picked.
            dismissAllowingStateLoss();
            return;
        }
        try {
            File file = new File(requireContext().getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
            if (requestCode == REQUEST_CAMERA) {
                // This stub asks the camera app for no output file, so the saved JPEG holds only
                // the small preview bitmap that the camera app returns in the data extra; the
                // PickImage library instead has the camera write a full-size picture to a file it
                // provides.
                Bitmap bitmap = data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
                if (bitmap == null) {
                    throw new IllegalStateException("The camera returned no picture");
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                Uri uri = data.getData();
                if (uri == null) {
                    throw new IllegalStateException("The gallery returned no image");
                }
                try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    if (in == null) {
                        throw new IllegalStateException("The image cannot be read: " + uri);
                    }
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            deliver(new PickResult(file.getAbsolutePath(), null));
        } catch (Exception e) {
            deliver(new PickResult(null, e));
        }
    }

    private void deliver(PickResult result) {
        if (onPickResult != null) {
            onPickResult.onPickResult(result);
        }
        dismissAllowingStateLoss();
    }
}
