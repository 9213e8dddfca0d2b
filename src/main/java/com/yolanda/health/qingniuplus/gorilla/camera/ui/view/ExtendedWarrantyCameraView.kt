/*
 * Builds a camera screen: a caller-supplied preview fills the layout, and a black top bar, title
 * text, black bottom bar and white corner brackets are laid over it. The view model's photo state
 * is collected, and whenever it holds a value, that image is loaded through Coil and shown between
 * the two bars. Tapping the back icon or the shutter icon does not act directly; it passes a key
 * string to onClick, so the caller decides what each tap does. Vertical placement hangs off the
 * top bar's bottom edge and the bottom bar's top edge.
 */
package com.yolanda.health.qingniuplus.gorilla.camera.ui.view

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.camera.viewmodel.ExtendedWarrantyCameraViewModel
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.theme.clickableNoUIEffect
import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * onClick receives one of two Key.CameraElementKey strings, and preView is drawn inside a
 * full-size Box, so the caller's content gets BoxScope alignment.
 */
@Composable
fun ExtendedWarrantyCameraView(
    viewModel: ExtendedWarrantyCameraViewModel,
    onClick: (String) -> Unit,
    preView: @Composable BoxScope.() -> Unit
) {
    // Captured here because the title margin below is computed from the screen's display metrics.
    val context = LocalContext.current

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        // Six references, one per constrained child; children later in the block draw over earlier
        // ones.
        val (leftBackButton, reviewPhoto, preViewRef, titleText, scanningFrame, bottomView) = createRefs()

        // collectAsState without an initial value needs a StateFlow; each new value recomposes
        // this block, adding or removing the review image.
        val photoUrl by viewModel.photo.collectAsState()

        // Emitted first so the preview sits under every overlay; it fills the parent and is pinned
        // only at the bottom.
        Box(modifier = Modifier
            .fillMaxSize()
            .constrainAs(preViewRef) {
                bottom.linkTo(parent.bottom)
            }) {
            preView()
        }

        // The bar's height comes from its padding plus the 45 dp icon; the review image, title and
        // scanning frame all link to its bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.Black)
                .padding(top = resize(38.dp), start = resize(10.dp))
                .constrainAs(leftBackButton) {
                    top.linkTo(parent.top)
                }
        ) {
            //左侧返回按钮
            Image(
                painter = painterResource(id = R.drawable.icon_back_white),
                contentDescription = null,
                modifier = Modifier
                    .size(resize(45.dp))
                    .padding(resize(10.dp))
                    .clickableNoUIEffect {
                        onClick.invoke(Key.CameraElementKey.KEY_BACK)
                    },
                contentScale = ContentScale.FillBounds,
            )
        }


        // The review image exists only while the photo is non-null, so a null photo leaves the
        // live preview visible.
        photoUrl?.let {
            val imageLoader = ImageLoader.Builder(LocalContext.current)
                .components {
                    // API 28 and up decode through the platform ImageDecoder; older versions fall
                    // back to Coil's GifDecoder, so animated GIFs load on both paths.
                    if (Build.VERSION.SDK_INT >= 28) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .build()

            Image(
                painter = rememberAsyncImagePainter(photoUrl, imageLoader = imageLoader),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Black)
                    .constrainAs(reviewPhoto) {
                        top.linkTo(leftBackButton.bottom)
                        bottom.linkTo(bottomView.top)
                    }, contentScale = ContentScale.Crop
            )
        }


        // Margin example: widthPixels 1080 and density 3 give 20 * 1080 = 21600, / 3 = 7200, / 375
        // = 19.2, so 19.2 dp below the top bar.
        Text(text = "请将摄像头对准产品品牌图标进行拍摄",
            modifier = Modifier.constrainAs(titleText) {
                // 20dp scaled to the screen width
                top.linkTo(
                    leftBackButton.bottom,
                    margin = (20 * context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density / 375).dp
                )
            }, color = CT1,
            fontSize = resize(18.sp)
        )

        //底部拍摄按钮区域
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(resize(134.dp))
                .background(Color.Black)
                .padding(top = resize(22.dp))
                .constrainAs(bottomView) {
                    // Pinned to the parent bottom with a fixed scaled height; the shutter sits
                    // top-centre after 22 dp of top padding.
                    bottom.linkTo(parent.bottom)
                },
            contentAlignment = Alignment.TopCenter
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_take_photo),
                contentDescription = null,
                modifier = Modifier
                    .size(resize(75.dp))
                    .clickableNoUIEffect {
                        onClick.invoke(Key.CameraElementKey.KEY_TAKE_PHOTO)
                    },
                contentScale = ContentScale.FillBounds,
            )

        }

        //扫描框区域
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(scanningFrame) {
                    // The frame spans between the two bars, and its padding (applied after the
                    // constraints) insets the brackets by 16 horizontally and 122 vertically.
                    top.linkTo(leftBackButton.bottom)
                    bottom.linkTo(bottomView.top)

                }
                .padding(horizontal = resize(16.dp), vertical = resize(122.dp))
        ) {
            // With no alignment given, the Box default of TopStart places this horizontal and
            // vertical pair as the top-left bracket; each corner pairs a 107×2 bar with a 2×107
            // bar.
            Box(
                modifier = Modifier
                    .width(resize(107.dp))
                    .height(resize(2.dp))
                    .background(color = W)
            )
            Box(
                modifier = Modifier
                    .width(resize(2.dp))
                    .height(resize(107.dp))
                    .background(color = W)
            )

            // TopEnd pair forming the top-right bracket.
            Box(
                modifier = Modifier
                    .width(resize(107.dp))
                    .height(resize(2.dp))
                    .background(color = W)
                    .align(Alignment.TopEnd)
            )
            Box(
                modifier = Modifier
                    .width(resize(2.dp))
                    .height(resize(107.dp))
                    .background(color = W)
                    .align(Alignment.TopEnd)
            )

            // BottomStart pair forming the bottom-left bracket.
            Box(
                modifier = Modifier
                    .width(resize(107.dp))
                    .height(resize(2.dp))
                    .background(color = W)
                    .align(Alignment.BottomStart)
            )
            Box(
                modifier = Modifier
                    .width(resize(2.dp))
                    .height(resize(107.dp))
                    .background(color = W)
                    .align(Alignment.BottomStart)
            )


            // BottomEnd pair forming the bottom-right bracket.
            Box(
                modifier = Modifier
                    .width(resize(107.dp))
                    .height(resize(2.dp))
                    .background(color = W)
                    .align(Alignment.BottomEnd)
            )
            Box(
                modifier = Modifier
                    .width(resize(2.dp))
                    .height(resize(107.dp))
                    .background(color = W)
                    .align(Alignment.BottomEnd)
            )
        }
    }

}

/**
 * Renders with a fresh view model, a no-op click handler and an empty preview slot, so only the
 * overlays and any initial photo appear.
 */
@Preview
@Composable
private fun PreView() {
    ExtendedWarrantyCameraView(
        viewModel = ExtendedWarrantyCameraViewModel(),
        onClick = {},
        preView = {}
    )
}
