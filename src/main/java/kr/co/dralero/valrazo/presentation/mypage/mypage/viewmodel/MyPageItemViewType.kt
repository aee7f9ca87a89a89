package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

/** The member's profile as MyPageViewModel2.checkAppVersion loads it (users/me/info). */
typealias MyPageItemViewType = app.mypage.UserInfo
