// Stand-in for vansuita PickImage's PickImageDialog (com.vansuita.pickimage.dialog, not served by Maven Central):
// a DialogFragment with Camera and Gallery buttons (or, with setSystemDialog(true), the system chooser).
// It starts the camera / gallery, reads the answer into a file path (cache copy when the Uri has no readable
// file) and a bitmap scaled to the setup's max size, and hands a PickResult to the listener set with
// setOnPickResult, else to the activity when it implements IPickResult.
// The camera is started without EXTRA_OUTPUT (no FileProvider here): it answers with its preview-size image.
package com.vansuita.pickimage.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.enums.EPickType;
import com.vansuita.pickimage.listeners.IPickResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class PickImageDialog extends DialogFragment {
    private static final String ARG_SETUP = "pick_setup";
    private static final int REQUEST_CAMERA = 401;
    private static final int REQUEST_GALLERY = 402;
    private static final int REQUEST_CHOOSER = 403;
    private static final int REQUEST_CAMERA_PERMISSION = 404;

    private IPickResult onPickResult;

    public static PickImageDialog build(PickSetup setup) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_SETUP, setup);
        PickImageDialog dialog = new PickImageDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public PickImageDialog setOnPickResult(IPickResult onPickResult) {
        this.onPickResult = onPickResult;
        return this;
    }

    public PickImageDialog show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), PickImageDialog.class.getName());
        return this;
    }

    private PickSetup setup() {
        return (PickSetup) requireArguments().getSerializable(ARG_SETUP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setup().isSystemDialog()) {
            setShowsDialog(false);
            if (savedInstanceState == null) {
                launchSystemChooser();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PickSetup setup = setup();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(setup.getButtonOrientation());
        buttons.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * density);
        buttons.setPadding(padding, padding, padding, padding);
        for (final EPickType type : setup.getPickTypes()) {
            Button button = new Button(requireContext());
            boolean camera = type == EPickType.CAMERA;
            button.setText(camera ? setup.getCameraButtonText() : setup.getGalleryButtonText());
            // The icons are fixed platform drawables, whereas the library draws its own icons and
            // lets PickSetup replace them.
            Drawable icon = ContextCompat.getDrawable(requireContext(),
                    camera ? android.R.drawable.ic_menu_camera : android.R.drawable.ic_menu_gallery);
            int gravity = setup.getIconGravity();
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    gravity == Gravity.START || gravity == Gravity.LEFT ? icon : null,
                    gravity == Gravity.TOP ? icon : null,
                    gravity == Gravity.END || gravity == Gravity.RIGHT ? icon : null,
                    gravity == Gravity.BOTTOM ? icon : null);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog().hide();
                    if (type == EPickType.CAMERA) {
                        startCamera();
                    } else {
                        launch(galleryIntent(), REQUEST_GALLERY);
                    }
                }
            });
            boolean horizontal = setup.getButtonOrientation() == LinearLayout.HORIZONTAL;
            buttons.addView(button, horizontal
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // This dialog holds only the source buttons, without the title and the cancel button that
        // the library's dialog shows with texts taken from PickSetup.
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buttons);
        return dialog;
    }

    private static Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }

    private void launchSystemChooser() {
        List<EPickType> types = Arrays.asList(setup().getPickTypes());
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent chooser = Intent.createChooser(types.contains(EPickType.GALLERY) ? galleryIntent() : camera, null);
        if (types.contains(EPickType.GALLERY) && types.contains(EPickType.CAMERA)) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        launch(chooser, REQUEST_CHOOSER);
    }

    private void startCamera() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // also tried when refused: the camera needs no permission when the app does not declare CAMERA
            launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void launch(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            deliver(new PickResult(null, null, e));
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY && requestCode != REQUEST_CHOOSER) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            deliver(read(data, requestCode == REQUEST_CAMERA || data.getData() == null));
        }
        dismissAllowingStateLoss();
    }

    private void deliver(PickResult result) {
        IPickResult target = onPickResult;
        if (target == null && getActivity() instanceof IPickResult) {
            target = (IPickResult) getActivity();
        }
        if (target != null) {
            target.onPickResult(result);
        }
    }

    private PickResult read(Intent data, boolean fromCamera) {
        try {
            File file;
            if (data.getData() != null) {
                file = fileOf(data.getData());
            } else {
                Bitmap preview = data.getParcelableExtra("data");
                if (preview == null) {
                    throw new FileNotFoundException("The camera returned no image");
                }
                file = File.createTempFile("pick_", ".jpg", requireContext().getCacheDir());
                try (OutputStream out = new FileOutputStream(file)) {
                    preview.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
            }
            Bitmap bitmap = decode(file.getAbsolutePath(), setup().getMaxSize());
            if (fromCamera && setup().isFlipped()) {
                Matrix mirror = new Matrix();
                mirror.preScale(-1, 1);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, false);
            }
            return new PickResult(bitmap, file.getAbsolutePath(), null);
        } catch (IOException | RuntimeException e) {
            return new PickResult(null, null, e);
        }
    }

    private File fileOf(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        ContentResolver resolver = requireContext().getContentResolver();
        String path = dataColumn(resolver, uri);
        if (path != null && new File(path).canRead()) {
            return new File(path);
        }
        File copy = File.createTempFile("pick_", ".jpg", requireContext().getCacheDir());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return copy;
    }

    private static String dataColumn(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (IllegalArgumentException | SecurityException noDataColumn) {
            return null;
        }
    }

    private static Bitmap decode(String path, int maxSize) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxSize > 0) {
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + path);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize > 0 && longest > maxSize) {
            float scale = maxSize / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }
}
