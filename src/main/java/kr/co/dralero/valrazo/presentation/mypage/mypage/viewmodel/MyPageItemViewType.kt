package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

/** The member's profile as WithdrawalViewModel.checkAppVersion loads it (users/me/info). */
typealias MyPageItemViewType = app.mypage.UserInfo
