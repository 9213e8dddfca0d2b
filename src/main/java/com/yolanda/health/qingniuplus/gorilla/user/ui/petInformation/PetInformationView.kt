/*
 * Builds the pet information form in Compose, reading the current user record from the flow view
 * model and sending every tap through PetInformationFlow.onClick as a string key.
 * ShowPetInformationView collects userInfo as state, so each emitted record recomposes the avatar,
 * pet type, dates, gender, breed and weight from that one value. The two text fields are
 * controlled: they show only what userInfo holds, and their edits go to SetPetNickName and
 * SetPetBreed. The page type switches the avatar fallback image, the edit hint and the label on
 * the bottom button between editing and creating a pet.
 */
package com.yolanda.health.qingniuplus.gorilla.user.ui.petInformation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import coil.compose.rememberAsyncImagePainter
import com.dravanex.plus.R
import com.yolanda.health.qingniuplus.gorilla.base.TitleBar
import com.yolanda.health.qingniuplus.gorilla.theme.resize
import com.yolanda.health.qingniuplus.gorilla.theme.T6 as t6
import com.yolanda.health.qingniuplus.gorilla.theme.T7 as t7
import com.yolanda.health.qingniuplus.gorilla.theme.T8 as t8
import com.yolanda.health.qingniuplus.gorilla.theme.CT1
import com.yolanda.health.qingniuplus.gorilla.theme.CT3
import com.yolanda.health.qingniuplus.gorilla.theme.MB
import com.yolanda.health.qingniuplus.gorilla.theme.W
import com.yolanda.health.qingniuplus.gorilla.user.constant.UserFlowPageType
import com.yolanda.health.qingniuplus.gorilla.user.flow.LocalUserFlowViewModel
import com.yolanda.health.qingniuplus.gorilla.user.flow.pet.PetInformationFlow
import com.yolanda.health.qingniuplus.measure.consts.WeightAccuracyFlag
import com.yolanda.health.qingniuplus.util.date.DateUtils
import com.yolanda.health.qingniuplus.util.unit.UnitUtils
import java.util.Date

/**
 * Draws the title bar with a back icon whose back action is FinishPetInformationFlow, so leaving
 * through the bar ends the flow instead of popping a single screen.
 */
@Composable
fun ShowBackActionView(titleText :String) {
    // onBackClick is passed FinishPetInformationFlow itself, not a lambda, so its type must match
    // the callback TitleBar expects.
    TitleBar(title = titleText, leftIcon = R.drawable.icon_back_black, onBackClick = FinishPetInformationFlow)
}

/**
 * Draws the thin divider placed between the form rows.
 */
@Composable
fun ShowHorizontalLineView() {
    // Modifier order matters here: background comes after padding, so the grey is painted only
    // inside the padding and the line is inset 20 dp on each side, not edge to edge.
    Box(
        modifier = Modifier.fillMaxWidth()
            .height(0.5.dp.resize())
            .padding(horizontal = 20.dp.resize())
            .background(Color(0xFFEEEEEE))
    )
}

/**
 * Renders the whole pet form for the given page type; controller may be null, and every hide call
 * below is null-safe, so a missing keyboard controller only skips closing the keyboard.
 */
@Composable
fun ShowPetInformationView(userFlowPageType: UserFlowPageType, controller: SoftwareKeyboardController?) {
    // Every tap in this screen calls this one handler with a string key, so any key renamed here
    // must also be renamed wherever onClick branches on it.
    val onClick = PetInformationFlow.onClick
    // The view model comes from a composition local, so this composable must be called under a
    // provider of LocalUserFlowViewModel.
    val userFlowViewModel = LocalUserFlowViewModel.current
    // collectAsState subscribes for the life of this composition, and each new userInfo value
    // recomposes every row that reads it.
    val state = userFlowViewModel.userInfo.collectAsState()
    // Reading value once here means all rows in one pass show the same snapshot of the record.
    val userInfo = state.value
    // The column fills the screen so the last child column can take whatever height is left and
    // push the button down.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(W)
            .padding(top = 37.dp.resize()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The avatar URL is loaded asynchronously; both placeholder and error use the same
        // drawable, which in edit mode depends on petType and otherwise is the take-photo icon, so
        // a null or failing URL still shows that fallback.
        Image(
            painter = rememberAsyncImagePainter(
                userInfo.avatar,
                placeholder = painterResource(
                    if (userFlowPageType == UserFlowPageType.EDIT_PET_INFORMATION)
                        PetInformationFlow.editPetDefaultAvatar(userInfo.petType) else R.drawable.take_photo_icon),
                error = painterResource(
                    if (userFlowPageType == UserFlowPageType.EDIT_PET_INFORMATION)
                        PetInformationFlow.editPetDefaultAvatar(userInfo.petType) else R.drawable.take_photo_icon)),
            contentDescription = null,
            modifier = Modifier
                .size(75.dp.resize())
                .clip(CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    // Tapping the clipped circle asks the flow to take a photo; indication is
                    // null, so no ripple is drawn.
                    onClick("pet_information_take_photo")
                },
            alignment = Alignment.Center,
        )
        // The edit-avatar caption appears only in edit mode, so the create flow gets no text under
        // the photo.
        if (userFlowPageType == UserFlowPageType.EDIT_PET_INFORMATION) {
            // Only a label; the tap target is the image above, not this text.
            Text(
                text = stringResource(R.string.user_edit_avatar),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = 8.5.dp.resize()),
                color = CT3,
                fontSize = t8,
                textAlign = TextAlign.Center,
            )
        }
        // Row of three mutually exclusive pet-type choices, centred, whose selected icon follows
        // userInfo.petType.
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(top = 20.dp.resize()),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Cat choice: hides the keyboard first so an open nickname or breed field loses its
            // keyboard before the selection is sent.
            Row(
                modifier = Modifier.wrapContentSize()
                    .padding(end = 38.dp.resize())
                    .clickable(remember { MutableInteractionSource() }, null, onClick = {
                        controller?.hide()
                        onClick("pet_information_cat_selected")
                    }),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // petType 1 shows the selected cat icon; any other value, including 0 or an
                // unknown number, shows it unselected.
                Image(
                    painter = painterResource(
                        if (userInfo.petType == 1) R.drawable.ic_cat_selected else R.drawable.ic_cat_not_selected
                    ),
                    modifier = Modifier
                        .size(30.dp.resize()),
                    contentDescription = null,
                    alignment = Alignment.Center,
                )
                // Text label beside the cat icon, inside the same clickable row.
                Text(
                    text = stringResource(R.string.pet_type_cat),
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 8.dp.resize()),
                    color = CT1,
                    fontSize = t6,
                    textAlign = TextAlign.Center,
                )
            }
            // Dog choice, with the same hide-then-send order as the cat choice.
            Row(
                modifier = Modifier.wrapContentSize()
                    .clickable(remember { MutableInteractionSource() }, null, onClick = {
                        controller?.hide()
                        onClick("pet_information_dog_selected")
                    }),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // petType 2 selects the dog icon; so at most one of the three icons is ever
                // highlighted, and none is when petType is outside 1 to 3.
                Image(
                    painter = painterResource(
                        if (userInfo.petType == 2) R.drawable.ic_dog_selected else R.drawable.ic_dog_not_selected
                    ),
                    modifier = Modifier
                        .size(30.dp.resize()),
                    contentDescription = null,
                    alignment = Alignment.Center,
                )
                // Text label beside the dog icon, inside the same clickable row.
                Text(
                    text = stringResource(R.string.pet_type_dog),
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 8.dp.resize()),
                    color = CT1,
                    fontSize = t6,
                    textAlign = TextAlign.Center,
                )
            }
            // Other-type choice; its start padding mirrors the cat row's end padding so the dog
            // choice stays centred.
            Row(
                modifier = Modifier.wrapContentSize()
                    .padding(start = 38.dp.resize())
                    .clickable(remember { MutableInteractionSource() }, null, onClick = {
                        controller?.hide()
                        onClick("pet_information_other_selected")
                    }),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // petType 3 selects the other icon.
                Image(
                    painter = painterResource(
                        if (userInfo.petType == 3) R.drawable.ic_other_selected else R.drawable.ic_other_not_selected
                    ),
                    modifier = Modifier
                        .size(30.dp.resize()),
                    contentDescription = null,
                    alignment = Alignment.Center,
                )
                // Text label beside the other-type icon, inside the same clickable row.
                Text(
                    text = stringResource(R.string.pet_type_other),
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(start = 8.dp.resize()),
                    color = CT1,
                    fontSize = t6,
                    textAlign = TextAlign.Center,
                )
            }
        }
        // Nickname row: label and field each take weight 1f, so each gets half of the width left
        // after padding.
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 20.dp.resize(), top = 20.dp.resize(), end = 20.dp.resize(), bottom = 15.dp.resize()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label's weight must stay paired with the field's weight below, or the split
            // changes.
            Text(
                text = stringResource(R.string.user_nickname),
                modifier = Modifier
                    .weight(1f),
                color = CT1,
                fontSize = t6,
            )
            // The field shows userInfo.nickName and hands edits to SetPetNickName, so typed text
            // appears only once that change reaches the collected userInfo state.
            BasicTextField(
                value = userInfo.nickName,
                onValueChange = SetPetNickName,
                modifier = Modifier
                    .weight(1f),
                textStyle = TextStyle(
                    color = CT3,
                    fontSize = t7,
                    textAlign = TextAlign.End,
                ),
                decorationBox = { innerTextField ->
                    // Hint shown while no nickname is set
                    if (userInfo.nickName.isNullOrBlank()) {
                        // Drawn in the decoration box only while the nickname is null or blank;
                        // innerTextField is still called after it, so the cursor and input remain.
                        Text(
                            text = "请填写昵称",
                            color = CT3,
                            fontSize = t7,
                            textAlign = TextAlign.End,
                        )
                    }
                    innerTextField()
                }
            )
        }
        // Divider between the nickname and birthday rows.
        ShowHorizontalLineView()
        // Birthday row; the value is display-only text and a tap asks the flow to pick a date.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp.resize(),
                    top = 20.dp.resize(),
                    end = 20.dp.resize(),
                    bottom = 15.dp.resize()
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left label for the birthday row.
            Text(
                text = stringResource(R.string.pet_birthday),
                modifier = Modifier.weight(1f),
                color = CT1,
                fontSize = t6
            )
            // Unlike the pet-type and gender taps, this one does not hide the keyboard before
            // calling onClick.
            Row(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            onClick("pet_information_pet_birthday")
                        }
                    )
                    .align(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // birthday is treated as seconds and multiplied by the Long literal 1000L to get
                // the milliseconds Date expects; 86400 becomes 86,400,000 ms, one day after the
                // epoch, and the Long keeps the product from overflowing even if the field is an
                // Int.
                Text(
                    text = DateUtils.dateToString(Date(userInfo.birthday * 1000L), "yyyy年MM月dd日"),
                    modifier = Modifier.padding(start = 40.dp.resize()),
                    color = CT1,
                    fontSize = t7,
                )
            }
        }
        // Divider between the birthday and arrival-date rows.
        ShowHorizontalLineView()
        // Arrival-date row, built the same way as the birthday row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp.resize(),
                    top = 20.dp.resize(),
                    end = 20.dp.resize(),
                    bottom = 15.dp.resize(),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Left label for the arrival-date row.
            Text(
                text = stringResource(R.string.pet_go_home),
                modifier = Modifier
                    .weight(1f),
                color = CT1,
                fontSize = t6,
            )
            // A tap sends the arrival-date key; the displayed text changes only when
            // userInfo.arrivalDate changes.
            Row(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            onClick("pet_information_pet_go_home")
                        }
                    )
                    .align(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // arrivalDate is a string parsed with the dash pattern and reformatted with the
                // same pattern as the birthday, so both rows display dates in one format; how an
                // unparsable string is handled rests on DateUtils.
                Text(
                    text = DateUtils.dateToString(
                        DateUtils.stringToDate(
                            userInfo.arrivalDate,
                            "yyyy-MM-dd"
                        ),
                        "yyyy年MM月dd日"
                    ),
                    modifier = Modifier.padding(start = 40.dp.resize()),
                    color = CT1,
                    fontSize = t7,
                )
            }
        }
        // Divider between the arrival-date and gender rows.
        ShowHorizontalLineView()
        // Gender row with two tappable icons after a label that takes all remaining width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp.resize(),
                    top = 20.dp.resize(),
                    end = 20.dp.resize(),
                    bottom = 15.dp.resize(),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label's weight pushes both gender icons to the right edge.
            Text(
                text = stringResource(R.string.gender),
                modifier = Modifier
                    .weight(1f),
                color = CT1,
                fontSize = t6,
            )
            // gender 0 highlights the female icon; gender 1 highlights the male one, and any other
            // value leaves both unselected.
            Image(
                painter = painterResource(
                    if (userInfo.gender == 0) R.drawable.pet_gender_female_selected_icon else R.drawable.pet_gender_female_unselected_icon
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(25.dp.resize())
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        // Hiding the keyboard before sending the key matches the pet-type choices.
                        controller?.hide()
                        // The flow receives only the key; the icon switches once the new gender
                        // arrives through userInfo.
                        onClick("pet_information_pet_gender_female")
                    }
                )
            // Fixed gap between the two gender icons.
            Spacer(modifier = Modifier.width(8.dp.resize()))
            // Male icon, selected only when gender is 1.
            Image(
                painter = painterResource(
                    if (userInfo.gender == 1) R.drawable.pet_gender_male_selected_icon else R.drawable.pet_gender_male_unselected_icon
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(25.dp.resize())
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        // Same keyboard hide as the female icon.
                        controller?.hide()
                        // Key for choosing male; the selected state comes back through userInfo.
                        onClick("pet_information_pet_gender_male")
                    }
            )
        }
        // Divider between the gender and breed rows.
        ShowHorizontalLineView()
        // Breed row, laid out like the nickname row with a half-and-half weight split.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp.resize(),
                    top = 20.dp.resize(),
                    end = 20.dp.resize(),
                    bottom = 15.dp.resize(),
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Left label for the breed row.
            Text(
                text = stringResource(R.string.pet_breed),
                modifier = Modifier
                    .weight(1f),
                color = CT1,
                fontSize = t6,
            )
            // Controlled field like the nickname: it shows userInfo.breed and forwards edits to
            // SetPetBreed.
            BasicTextField(
                value = userInfo.breed,
                onValueChange = SetPetBreed,
                modifier = Modifier
                    .weight(1f),
                textStyle = TextStyle(
                    color = CT3,
                    fontSize = t7,
                    textAlign = TextAlign.End,
                ),
                decorationBox = { innerTextField ->
                    // Hint shown while no breed is set
                    if (userInfo.breed.isNullOrBlank()) {
                        // Hint drawn only while breed is null or blank, before innerTextField so
                        // input still renders.
                        Text(
                            text = "请填写品种",
                            color = CT3,
                            fontSize = t7,
                            textAlign = TextAlign.End,
                        )
                    }
                    innerTextField()
                }
            )
        }
        // Divider between the breed and weight rows.
        ShowHorizontalLineView()
        // The whole weight row is clickable, but because padding comes before clickable the tap
        // area excludes the padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp.resize(),
                    top = 20.dp.resize(),
                    end = 20.dp.resize(),
                    bottom = 15.dp.resize(),
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        onClick("pet_information_pet_weight")
                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Left label for the weight row.
            Text(
                text = stringResource(R.string.mWeight),
                modifier = Modifier
                    .weight(1f),
                color = CT1,
                fontSize = t6,
            )
            // The value and its unit are built as one annotated string so they render as a single
            // text.
            Text(
                text = buildAnnotatedString {
                    // The number span and the unit span below share one style, so they look the
                    // same.
                    withStyle(SpanStyle(color = CT3, fontSize = t7)) {
                        // The stored weight is formatted by UnitUtils with ACCURACY_FLAG2, so
                        // rounding and digits depend on that flag.
                        append(
                            UnitUtils.getWeightShow(
                                userInfo.weight,
                                accuracyFlag = WeightAccuracyFlag.ACCURACY_FLAG2
                            )
                        )
                    }
                    // The unit span is appended right after the number with no space added here.
                    withStyle(SpanStyle(color = CT3, fontSize = t7)) {
                        // The unit name comes from the user's current weight unit, so it is read
                        // again on each recomposition.
                        append(UnitUtils.getUserWeightUnit().showName)
                    }
                }
            )
        }
        // Divider under the last form row.
        ShowHorizontalLineView()
        // Fills the remaining height so the button sits at the bottom
        Column(
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 60.dp.resize()
                )
                .fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The completion button hides the keyboard before sending the complete key, so the
            // flow receives the key only after the hide request.
            Button(
                onClick = {
                    controller?.hide()
                    onClick("pet_information_complete")
                },
                modifier = Modifier.padding(horizontal = 35.dp.resize())
                    .fillMaxWidth()
                    .heightIn(min = 45.dp.resize()),
                colors = ButtonDefaults.buttonColors(containerColor = MB)
            ) {
                // The label reads save in edit mode and complete otherwise; the key sent on tap is
                // the same in both modes.
                Text(
                    text = stringResource(
                        if (userFlowPageType == UserFlowPageType.EDIT_PET_INFORMATION) R.string.save else R.string.ip_complete
                    ),
                    color = W,
                    fontSize = t6,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
