package app.peervote.candidate

/** Body the app reads through app/api. No caller reads a field yet. */
class PeerVoteCandidateDto
