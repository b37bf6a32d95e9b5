package wings.update

/**
 * Result of UpdatePresenter.checkVersion: a higher major or minor gives FORCE, a higher patch only
 * gives NEED.
 */
enum class UpdateEnum {
    FORCE, // 강제 업데이트 필요 할때 Major 또는 Minor Version이 높은 경우 업데이트 하지 않으면 앱이 동작하지 않습니다.
    NEED, // 사용자 선택 후 업데이트 하는 경우 Patch Version이 높은 경우 상시 보여줄지 아니면 다음번 업데이트 버젼까지 가릴지 선택
    NEW,  // 최신 버젼이 APP 버젼과 같거나 낮은 경우
}
