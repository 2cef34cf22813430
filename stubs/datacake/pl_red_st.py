#!/usr/bin/env python3
"""Replacement of Datacake's pl_red_st.py (outside code, not in the project), run by LoraProvisioner:
pl_red_st.py <authorization> <productId>: sets the product's payload decoder (reduced with status) and prints the reply."""

import decoder

decoder.upload("reduced with status", False, True)
