package kr.co.dralero.valrazo.presentation.home.data;

import profile.Profile;

/** The home header: the member's profile, its title and whether its flag shows. */
public record HomeProfile(Profile profile, String title, boolean showFlag) {
}
