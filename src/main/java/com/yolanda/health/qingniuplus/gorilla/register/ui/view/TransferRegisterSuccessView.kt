/*
 * Builds a full-screen white page confirming success: a back action titled from the page type,
 * then a centered image with a heading and a tip, and a description block kept at the bottom.
 * ShowTransferRegisterSuccessView lays out the page and calls ShowSuccessView for the centered
 * content. A ConstraintLayout splits the height so the description keeps its own height at the
 * bottom and the success content gets the space left above it.
 */
package com.yolanda.health.qingniuplus.gorilla.register.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.register.constant.RegisterPageType
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT3
import com.yolanda.health.qingniuplus.gorilla.theme.T7
import com.yolanda.health.qingniuplus.gorilla.theme.regular
import com.yolanda.health.qingniuplus.gorilla.theme.resize

/**
 * Centers an image and two lines of text in whatever space the caller gives it, both vertically
 * and horizontally, because the column fills its parent and uses center arrangement and alignment.
 */
@Composable
fun ShowSuccessView() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null contentDescription, accessibility services treat the image as decoration.
        Image(
            painter = painterResource(id = R.drawable.transfer_register_success),
            contentDescription = null,
            modifier = Modifier.wrapContentSize()
        )

        Text(
            modifier = Modifier,
            text = stringResource(id = R.string.transfer_register_success),
            color = CT1,
            fontSize = T7,
            fontWeight = regular
        )

        // The tip has the same size and weight as the heading above it and differs only in color,
        // CT3 instead of CT1.
        Text(
            modifier = Modifier,
            text = stringResource(id = R.string.transfer_register_success_tip),
            color = CT3,
            fontSize = T7,
            fontWeight = regular
        )
    }
}

/**
 * Only the title of registerPageType is read here, for the back action.
 */
@Composable
fun ShowTransferRegisterSuccessView(registerPageType: RegisterPageType) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .padding(top = resize(24.dp))
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back action sits above the ConstraintLayout, so the 24 dp top padding applies to
            // it as well as to the content below.
            ShowBackActionView(registerPageType.title)

            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                val (successRef, descRef) = createRefs()

                // Success content fills the space above the description pinned to the bottom
                Column(
                    modifier = Modifier.constrainAs(successRef) {
                        // The success block is linked on all four sides, so it is centered
                        // horizontally and placed between the parent top and the top of the
                        // description.
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(descRef.top)
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ShowSuccessView()
                }

                Column(
                    modifier = Modifier
                        .constrainAs(descRef) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            // The description has no top constraint, so it keeps its natural
                            // height and stays against the bottom edge.
                            bottom.linkTo(parent.bottom)
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The color is ARGB, so the leading 0x99 makes the background partly
                    // transparent.
                    ShowRegisterDescription(Color(0x99F5F6FA))

                    // Keeps a gap between the description and the bottom edge of the screen.
                    Spacer(modifier = Modifier.height(resize(34.dp)))
                }
            }
        }
    }
}
